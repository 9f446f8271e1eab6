/*
 * Asks the server to move the sender to the waypoint with the given UUID, starting from the
 * waypoint behind their open KineticTransitMenu. Only the destination id goes over the wire. The
 * source position is read from the server-side menu, and TravelValidator.tryTravel handles
 * everything after that.
 */
package com.daltebex.createkineticwaypoints.network;

import com.daltebex.createkineticwaypoints.content.menu.KineticTransitMenu;
import com.daltebex.createkineticwaypoints.content.travel.TravelValidator;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record RequestTravelPacket(UUID destinationId) {

  public static void encode(RequestTravelPacket packet, FriendlyByteBuf buffer) {
    buffer.m_130077_(packet.destinationId);
  }

  public static RequestTravelPacket decode(FriendlyByteBuf buffer) {
    return new RequestTravelPacket(buffer.m_130259_());
  }

  public static void handle(
      RequestTravelPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
    NetworkEvent.Context context = contextSupplier.get();
    context.enqueueWork(
        () -> {
          ServerPlayer player = context.getSender();
          if (player == null) {
            return;
          }

          // Returns silently unless a KineticTransitMenu is open. No level or canPlayerModify
          // check happens in this handler; those are left to tryTravel.
          if (!(player.f_36096_ instanceof KineticTransitMenu menu)) {
            return;
          }

          TravelValidator.tryTravel(player, menu.getSourcePos(), packet.destinationId);
        });
    context.setPacketHandled(true);
  }
}
