// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: keeps the messages sent to the player for the host
// to print. Client and integrated server share this one entity.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    private int permissionLevel;
    /** Action-bar and chat messages in the order they were sent. */
    public final List<Component> messages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, UUID uuid) {
        super(level, name);
        this.f_8924_ = server;
        m_20084_(uuid);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        boolean changesLevel = level != m_9236_();
        m_284127_(level);
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        // Stands in for the respawn packet: the client takes the new level, and its open screen goes away.
        Minecraft minecraft = Minecraft.m_91087_();
        if (changesLevel && minecraft != null && minecraft.f_91074_ == this) {
            minecraft.f_91073_ = level;
            minecraft.m_91152_(null);
        }
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    /** What the ops list grants this player; 2 and up may use operator commands. */
    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    @Override
    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }

    /** The server closes an open menu the player can no longer use. */
    @Override
    public void m_8119_() {
        if (!f_36096_.m_6875_(this)) {
            m_6915_();
        }
    }

    @Override
    public void m_6915_() {
        m_9230_();
        // Stands in for the close packet: the client drops the container screen.
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft != null && minecraft.f_91074_ == this && minecraft.f_91080_ instanceof AbstractContainerScreen<?>) {
            minecraft.m_91152_(null);
        }
    }

    public void m_9230_() {
        f_36096_ = f_36095_;
    }

    @Override
    public CompoundTag m_20240_(CompoundTag tag) {
        super.m_20240_(tag);
        tag.m_128359_("Name", getGameProfileName());
        tag.m_128359_("Dimension", m_9236_().m_46472_().m_135782_().toString());
        tag.m_128405_("PermissionLevel", permissionLevel);
        return tag;
    }

    @Override
    public void m_20258_(CompoundTag tag) {
        super.m_20258_(tag);
        permissionLevel = tag.m_128451_("PermissionLevel");
    }
}
