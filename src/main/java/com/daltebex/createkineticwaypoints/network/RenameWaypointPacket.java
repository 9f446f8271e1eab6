/*
 * Sends a new waypoint name from the configuration screen to the server, which stores it on the
 * waypoint behind the sender's open WaypointConfigurationMenu. decode passes 80 to m_130136_ as it
 * reads the string. handle runs the same menu, level and canPlayerModify guards as the visibility
 * packet, then sets the name and confirms it to the player.
 */
package com.daltebex.createkineticwaypoints.network;

import com.daltebex.createkineticwaypoints.content.menu.WaypointConfigurationMenu;
import com.daltebex.createkineticwaypoints.content.network.WaypointNetworkManager;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlockEntity;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record RenameWaypointPacket(String name) {

    public static void encode(RenameWaypointPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130070_(packet.name);
    }

    public static RenameWaypointPacket decode(FriendlyByteBuf buffer) {
        return new RenameWaypointPacket(buffer.m_130136_(80));
    }

    public static void handle(RenameWaypointPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            if (!(player.f_36096_ instanceof WaypointConfigurationMenu menu)) return;
            if (!(player.m_9236_() instanceof ServerLevel level)) return;

            // A missing waypoint or a refused player returns silently, and the name is left
            // unchanged.
            Optional<KineticWaypointBlockEntity> waypoint = WaypointNetworkManager.getWaypointBlockEntity(level, menu.getSourcePos());
            if (waypoint.isEmpty() || !WaypointNetworkManager.canPlayerModify(player, waypoint.get())) return;

            waypoint.get().setWaypointName(packet.name);
            // The confirmation reads the name back through getWaypointName rather than using
            // packet.name, so it shows what the block entity stores.
            player.m_5661_(Component.m_237110_("message.create_kinetic_waypoints.waypoint_renamed", waypoint.get().getWaypointName()), true);
        });
        context.setPacketHandled(true);
    }
}
