package com.daltebex.createkineticwaypoints.network;

import com.daltebex.createkineticwaypoints.content.menu.KineticTransitMenu;
import com.daltebex.createkineticwaypoints.content.player.PlayerWaypointData;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client request to flip one waypoint's favourite state for the sender. The transit screen has
 * already flipped its own copy.
 */
public record ToggleFavoritePacket(UUID waypointId) {

    public static void encode(ToggleFavoritePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130077_(packet.waypointId);
    }

    public static ToggleFavoritePacket decode(FriendlyByteBuf buffer) {
        return new ToggleFavoritePacket(buffer.m_130259_());
    }

    public static void handle(ToggleFavoritePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            // Accepted only while the transit menu is open, the one place that lists favourites.
            if (!(player.f_36096_ instanceof KineticTransitMenu)) return;

            PlayerWaypointData.toggleFavorite(player, packet.waypointId);
        });
        context.setPacketHandled(true);
    }
}
