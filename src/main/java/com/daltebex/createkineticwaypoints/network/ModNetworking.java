/*
 * Builds the mod's single SimpleChannel and registers an encoder, decoder and main-thread handler
 * for each packet type on it. register must run before anything sends on CHANNEL, which is null
 * until then. Client and server accept only a version string equal to PROTOCOL_VERSION, so a side
 * with a different value is refused the channel.
 */
package com.daltebex.createkineticwaypoints.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetworking {
  private static final String PROTOCOL_VERSION = "1";
  /**
   * Post-incremented per registration, so ids follow the order below: RequestTravelPacket 0,
   * OpenConfigPacket 1, RenameWaypointPacket 2, ChangeVisibilityPacket 3, ToggleFavoritePacket 4.
   * Both sides must register in the same order for ids to match.
   */
  private static int packetId;

  public static SimpleChannel CHANNEL;

  private ModNetworking() {}

  public static void register() {
    CHANNEL =
        NetworkRegistry.ChannelBuilder.named(
                new ResourceLocation("create_kinetic_waypoints", "main"))
            .networkProtocolVersion(() -> PROTOCOL_VERSION)
            .clientAcceptedVersions(PROTOCOL_VERSION::equals)
            .serverAcceptedVersions(PROTOCOL_VERSION::equals)
            .simpleChannel();

    // consumerMainThread hands each handler to the main thread; the handlers shown also queue
    // their bodies with enqueueWork.
    CHANNEL
        .messageBuilder(RequestTravelPacket.class, packetId++)
        .encoder(RequestTravelPacket::encode)
        .decoder(RequestTravelPacket::decode)
        .consumerMainThread(RequestTravelPacket::handle)
        .add();

    CHANNEL
        .messageBuilder(OpenConfigPacket.class, packetId++)
        .encoder(OpenConfigPacket::encode)
        .decoder(OpenConfigPacket::decode)
        .consumerMainThread(OpenConfigPacket::handle)
        .add();

    CHANNEL
        .messageBuilder(RenameWaypointPacket.class, packetId++)
        .encoder(RenameWaypointPacket::encode)
        .decoder(RenameWaypointPacket::decode)
        .consumerMainThread(RenameWaypointPacket::handle)
        .add();

    CHANNEL
        .messageBuilder(ChangeVisibilityPacket.class, packetId++)
        .encoder(ChangeVisibilityPacket::encode)
        .decoder(ChangeVisibilityPacket::decode)
        .consumerMainThread(ChangeVisibilityPacket::handle)
        .add();

    CHANNEL
        .messageBuilder(ToggleFavoritePacket.class, packetId++)
        .encoder(ToggleFavoritePacket::encode)
        .decoder(ToggleFavoritePacket::decode)
        .consumerMainThread(ToggleFavoritePacket::handle)
        .add();
  }
}
