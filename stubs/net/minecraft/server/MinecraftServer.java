// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: an overworld, the_nether and the_end, ticked
// together, with the saved data on the overworld. Saving writes the world to NBT; a server built from that NBT
// reads it back into new objects.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);

    public MinecraftServer() {
        this(new CompoundTag());
    }

    public MinecraftServer(CompoundTag saved) {
        CompoundTag savedLevels = saved.m_128469_("Levels");
        for (ResourceKey<Level> key : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) {
            CompoundTag levelTag = savedLevels.m_128469_(key.m_135782_().toString());
            ServerLevel level = new ServerLevel(this, key, new DimensionDataStorage(levelTag.m_128469_("Data")));
            level.loadBlocks(levelTag);
            levels.put(key, level);
        }
        playerList.load(saved.m_128437_("Players", 10));
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public Collection<ServerLevel> m_129785_() {
        return levels.values();
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /**
     * Only levels and then players are ticked; Minecraft's server tick also autosaves the world at
     * a set interval.
     */
    public void m_5705_(BooleanSupplier hasTimeLeft) {
        for (ServerLevel level : levels.values()) {
            level.m_8793_(hasTimeLeft);
        }
        for (ServerPlayer player : playerList.m_11314_()) {
            player.m_8119_();
        }
    }

    /** The whole world as NBT, as a save writes it. */
    public CompoundTag saveAll() {
        CompoundTag saved = new CompoundTag();
        CompoundTag savedLevels = new CompoundTag();
        levels.forEach((key, level) -> {
            CompoundTag levelTag = level.saveBlocks();
            levelTag.m_128365_("Data", level.m_8895_().save());
            savedLevels.m_128365_(key.m_135782_().toString(), levelTag);
        });
        saved.m_128365_("Levels", savedLevels);
        saved.m_128365_("Players", playerList.save());
        return saved;
    }
}
