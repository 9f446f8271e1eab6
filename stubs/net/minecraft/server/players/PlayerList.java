// Stand-in for Minecraft's net.minecraft.server.players.PlayerList: the players on the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public void addPlayer(ServerPlayer player) {
        // Only adds the player to the list; Minecraft's join path also posts Forge's login event
        // and sends the world to the client.
        players.add(player);
    }

    /**
     * Replaces a player with a new entity at the overworld spawn. Forge posts the clone event so mods can carry
     * data over; a death keeps nothing else but Forge's persisted data.
     */
    public ServerPlayer m_11236_(ServerPlayer player, boolean keepEverything) {
        ServerPlayer respawned = new ServerPlayer(server, server.m_129783_(), player.getGameProfileName(), player.m_20148_());
        respawned.setPermissionLevel(player.getPermissionLevel());
        respawned.m_6034_(0.5D, 64.0D, 0.5D);
        // Forge keeps "PlayerPersisted" on every new entity, death or not.
        if (player.getPersistentData().m_128441_("PlayerPersisted")) {
            respawned.getPersistentData().m_128365_("PlayerPersisted",
                    player.getPersistentData().m_128469_("PlayerPersisted").m_6426_());
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player, !keepEverything));
        players.set(players.indexOf(player), respawned);
        return respawned;
    }

    public ListTag save() {
        ListTag list = new ListTag();
        for (ServerPlayer player : players) {
            list.add(player.m_20240_(new CompoundTag()));
        }
        return list;
    }

    public void load(ListTag list) {
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            ServerLevel level = server.m_129880_(
                    ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(tag.m_128461_("Dimension"))));
            ServerPlayer player = new ServerPlayer(server, level == null ? server.m_129880_(Level.f_46428_) : level,
                    tag.m_128461_("Name"), tag.m_128342_("UUID"));
            player.m_20258_(tag);
            players.add(player);
        }
    }
}
