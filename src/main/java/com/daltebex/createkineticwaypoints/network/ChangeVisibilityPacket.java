/*
 * Carries a requested WaypointVisibility from client to server and applies it to the waypoint
 * block entity behind the sender's open configuration menu. encode and decode are the wire pair
 * registered in ModNetworking, and handle runs its checks on the server thread before calling
 * setVisibility. The target position comes from the server-side menu's getSourcePos, so the packet
 * holds only the new value.
 */
package com.daltebex.createkineticwaypoints.network;

import com.daltebex.createkineticwaypoints.config.ModServerConfig;
import com.daltebex.createkineticwaypoints.content.menu.WaypointConfigurationMenu;
import com.daltebex.createkineticwaypoints.content.network.WaypointNetworkManager;
import com.daltebex.createkineticwaypoints.content.network.WaypointVisibility;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlockEntity;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ChangeVisibilityPacket(WaypointVisibility visibility) {

    public static void encode(ChangeVisibilityPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130068_(packet.visibility);
    }

    public static ChangeVisibilityPacket decode(FriendlyByteBuf buffer) {
        return new ChangeVisibilityPacket(buffer.m_130066_(WaypointVisibility.class));
    }

    public static void handle(ChangeVisibilityPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The checks and the block entity change run inside enqueueWork on the main thread.
        // setPacketHandled is called at once, outside the queued work.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            // Each guard returns without a message: no sender, f_36096_ not a
            // WaypointConfigurationMenu, a level that is not a ServerLevel, no block entity at the
            // source position, or canPlayerModify refusing the player.
            if (!(player.f_36096_ instanceof WaypointConfigurationMenu menu)) return;
            if (!(player.m_9236_() instanceof ServerLevel level)) return;

            Optional<KineticWaypointBlockEntity> waypoint = WaypointNetworkManager.getWaypointBlockEntity(level, menu.getSourcePos());
            if (waypoint.isEmpty() || !WaypointNetworkManager.canPlayerModify(player, waypoint.get())) return;

            // Only GLOBAL is gated here: it passes if m_20310_(2) holds or
            // allowSurvivalGlobalWaypoints is enabled. Otherwise the player gets the translated
            // message through m_5661_ and the visibility stays unchanged.
            if (packet.visibility == WaypointVisibility.GLOBAL &&
                !player.m_20310_(2) &&
                !ModServerConfig.allowSurvivalGlobalWaypoints.get()) {
                player.m_5661_(Component.m_237115_("message.create_kinetic_waypoints.global_requires_operator"), true);
                return;
            }

            waypoint.get().setVisibility(packet.visibility);
        });
        context.setPacketHandled(true);
    }
}
