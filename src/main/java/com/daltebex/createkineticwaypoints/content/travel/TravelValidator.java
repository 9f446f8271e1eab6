/*
 * Handles a player's request to travel from the waypoint block at sourcePos to a destination id.
 * Checks run in order, and each failure sends a translated message and returns. Charge is compared
 * before the destination chunk is loaded, and it is deducted only after a landing spot is found.
 * Only when every check passes does the method set the cooldown, mark the destination discovered,
 * teleport the player and report success with the destination's name and the cost.
 */
package com.daltebex.createkineticwaypoints.content.travel;

import com.daltebex.createkineticwaypoints.config.ModServerConfig;
import com.daltebex.createkineticwaypoints.content.network.WaypointNetworkManager;
import com.daltebex.createkineticwaypoints.content.network.WaypointPositionResolver;
import com.daltebex.createkineticwaypoints.content.network.WaypointRecord;
import com.daltebex.createkineticwaypoints.content.player.PlayerWaypointData;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlockEntity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.level.ChunkPos;

public final class TravelValidator {

    private TravelValidator() {}

    public static void tryTravel(ServerPlayer player, BlockPos sourcePos, UUID destinationId) {
        // A non-server level returns silently, without a message.
        if (!(player.m_9236_() instanceof ServerLevel sourceLevel)) {
            return;
        }
        Optional<KineticWaypointBlockEntity> sourceOptional =
                WaypointNetworkManager.getWaypointBlockEntity(sourceLevel, sourcePos);
        if (sourceOptional.isEmpty()) {
            fail(player, "message.create_kinetic_waypoints.travel_failed.source_missing");
            return;
        }
        KineticWaypointBlockEntity source = sourceOptional.get();
        // A source with no id, or a destination equal to the source, is treated as travelling to
        // the current waypoint.
        if (source.getWaypointId() == null || source.getWaypointId().equals(destinationId)) {
            fail(player, "message.create_kinetic_waypoints.travel_failed.current_waypoint");
            return;
        }
        // 64 is 8 squared, so the player must be within 8 blocks of the source waypoint.
        if (WaypointPositionResolver.distanceSquared(sourceLevel, sourcePos, player.m_20182_()) > 64.0D) {
            fail(player, "message.create_kinetic_waypoints.travel_failed.too_far_from_source");
            return;
        }
        if (player.m_20159_() || player.m_5803_() || player.m_21224_()
                || player.m_5833_() && !player.m_20310_(2)) {
            fail(player, "message.create_kinetic_waypoints.travel_failed.invalid_player_state");
            return;
        }
        // Reports the source's own status message instead of a fixed key.
        if (!source.canTravelNow()) {
            player.m_5661_(source.getStatus().translation(), true);
            return;
        }

        Optional<WaypointRecord> destinationOptional =
                WaypointNetworkManager.get(sourceLevel, destinationId);
        if (destinationOptional.isEmpty()) {
            fail(player, "message.create_kinetic_waypoints.travel_failed.destination_missing");
            return;
        }
        WaypointRecord destination = destinationOptional.get();
        if (!WaypointNetworkManager.canPlayerSee(player, destination)) {
            fail(player, "message.create_kinetic_waypoints.travel_failed.permission_denied");
            return;
        }
        if (!sourceLevel.m_46472_().equals(destination.dimension())
                && !ModServerConfig.enableCrossDimensionTravel.get()) {
            fail(player, "message.create_kinetic_waypoints.travel_failed.cross_dimension_disabled");
            return;
        }
        // The distance limit applies only within one dimension, and a value of 0 or less disables
        // it. With a limit of 500, a destination 612.4 blocks away is refused.
        if (sourceLevel.m_46472_().equals(destination.dimension())
                && ModServerConfig.maximumTravelDistance.get() > 0) {
            double distance = Math.sqrt(
                    WaypointPositionResolver.distanceSquared(
                            sourceLevel,
                            sourcePos,
                            destination.pos()));
            if (distance > ModServerConfig.maximumTravelDistance.get()) {
                fail(player, "message.create_kinetic_waypoints.travel_failed.too_far");
                return;
            }
        }

        // This early comparison avoids loading the destination chunk for a trip the source cannot
        // pay for. The message shows the cost and the rounded charge.
        int cost = TravelCostCalculator.cost(sourceLevel, sourcePos, destination);
        if (source.getTransitCharge() < cost) {
            player.m_5661_(
                    Component.m_237110_(
                            "message.create_kinetic_waypoints.travel_failed.not_enough_charge",
                            cost,
                            source.getRoundedTransitCharge()),
                    true);
            return;
        }

        MinecraftServer server = sourceLevel.m_7654_();
        // A null level means the dimension cannot be resolved on this server.
        ServerLevel destinationLevel = server.m_129880_(destination.dimension());
        if (destinationLevel == null) {
            fail(player, "message.create_kinetic_waypoints.travel_failed.destination_missing");
            return;
        }

        // Load the destination chunk so its block entity can be looked up.
        destinationLevel.m_6325_(
                destination.pos().m_123341_() >> 4,
                destination.pos().m_123343_() >> 4);
        Optional<KineticWaypointBlockEntity> destinationBe =
                WaypointPositionResolver.findWaypoint(destinationLevel, destination);
        if (destinationBe.isEmpty()) {
            // The record is removed from the network only when its position cannot be a sub-level.
            // Otherwise it is kept and the trip just fails.
            if (!WaypointPositionResolver.isPotentialSubLevel(destinationLevel, destination.pos())) {
                WaypointNetworkManager.remove(sourceLevel, destination.id());
            }
            fail(player, "message.create_kinetic_waypoints.travel_failed.destination_missing");
            return;
        }
        // Destination power matters only when the config requires it.
        if (ModServerConfig.requireDestinationPower.get() && !destinationBe.get().canTravelNow()) {
            fail(player, "message.create_kinetic_waypoints.travel_failed.destination_unpowered");
            return;
        }

        Optional<SafeArrivalFinder.Arrival> arrival =
                SafeArrivalFinder.find(destinationLevel, destinationBe.get());
        if (arrival.isEmpty()) {
            fail(player, "message.create_kinetic_waypoints.travel_failed.no_safe_arrival");
            return;
        }

        // Keep the arrival chunk loaded while the player is moved there.
        destinationLevel.m_7726_().m_8387_(
                TicketType.f_9448_,
                new ChunkPos(BlockPos.m_274446_(arrival.get().globalPosition())),
                1,
                player.m_19879_());
        // Charge is taken only here, after every other check has passed. A failed deduction
        // reports the same message as the earlier check.
        if (!source.deductTransitCharge(cost)) {
            player.m_5661_(
                    Component.m_237110_(
                            "message.create_kinetic_waypoints.travel_failed.not_enough_charge",
                            cost,
                            source.getRoundedTransitCharge()),
                    true);
            return;
        }

        // The cooldown and the discovery are recorded before the move, so a player who travels to
        // an undiscovered waypoint has it marked discovered on arrival.
        source.setCooldown(ModServerConfig.cooldownTicks.get());
        PlayerWaypointData.discover(player, destination.id());
        PlayerTeleportHandler.teleport(
                player,
                destinationLevel,
                arrival.get().globalPosition(),
                arrival.get().globalYaw(),
                arrival.get().inheritedVelocity());
        player.m_5661_(
                Component.m_237110_(
                        "message.create_kinetic_waypoints.travel_success",
                        destination.name(),
                        cost),
                true);
    }

    /**
     * All fixed-key failures share this path.
     */
    private static void fail(ServerPlayer player, String translationKey) {
        player.m_5661_(Component.m_237115_(translationKey), true);
    }
}
