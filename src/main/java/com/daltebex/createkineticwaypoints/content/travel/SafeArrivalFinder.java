/*
 * Chooses where a player lands at a destination waypoint. It first tries the block in front of the
 * waypoint's facing, then scans a box around the waypoint block. The first candidate that passes
 * safeAt becomes an Arrival. Positions are checked in the level's local block coordinates, then
 * projected to a global position and velocity through WaypointPositionResolver.
 */
package com.daltebex.createkineticwaypoints.content.travel;

import com.daltebex.createkineticwaypoints.config.ModServerConfig;
import com.daltebex.createkineticwaypoints.content.network.WaypointPositionResolver;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlockEntity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class SafeArrivalFinder {

    private SafeArrivalFinder() {}

    /**
     * Scan order is y from -1 to 2, then dx, then dz, so the lowest layer wins. A radius r checks
     * (2r+1)²×4 blocks, for example r=2 gives 25×4=100. Radius 0 checks only the waypoint's own
     * column, and a negative radius skips the scan, leaving only the front block.
     */
    public static Optional<Arrival> find(ServerLevel level, KineticWaypointBlockEntity destination) {
        WaypointPositionResolver.ResolvedWaypoint resolved =
                WaypointPositionResolver.resolve(level, destination.m_58899_(), destination.getFacing());
        Direction front = destination.getFacing();
        BlockPos preferred = destination.m_58899_().m_121945_(front);
        int radius = ModServerConfig.safeLandingSearchRadius.get();

        Optional<BlockPos> exact = safeAt(level, preferred, resolved.isInSubLevel());
        if (exact.isPresent()) {
            return Optional.of(toArrival(level, resolved, exact.get()));
        }

        // Fall back to scanning the area around the waypoint, one layer below to two above.
        for (int y = -1; y <= 2; y++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos candidate = destination.m_58899_().m_7918_(dx, y, dz);
                    Optional<BlockPos> safe = safeAt(level, candidate, resolved.isInSubLevel());
                    if (safe.isPresent()) {
                        return Optional.of(toArrival(level, resolved, safe.get()));
                    }
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Centers the feet horizontally, for example block (10,64,-3) becomes (10.5,64,-2.5). Y stays
     * at the block's base. Facing and yaw come from the waypoint, not from the landing block.
     */
    private static Arrival toArrival(
            ServerLevel level,
            WaypointPositionResolver.ResolvedWaypoint resolved,
            BlockPos localFeet) {
        Vec3 localPosition = new Vec3(
                localFeet.m_123341_() + 0.5D,
                localFeet.m_123342_(),
                localFeet.m_123343_() + 0.5D);
        return new Arrival(
                localFeet,
                WaypointPositionResolver.project(level, localPosition),
                resolved.globalFacing(),
                resolved.globalYaw(),
                WaypointPositionResolver.velocity(level, localPosition));
    }

    /**
     * The world-border test applies only outside a sub-level. A candidate passes when the block
     * below passes its upward-face check and both the feet and head blocks have empty collision
     * shapes.
     */
    private static Optional<BlockPos> safeAt(
            ServerLevel level,
            BlockPos feet,
            boolean insideSubLevel) {
        if (!insideSubLevel && !level.m_6857_().m_61937_(feet)) {
            return Optional.empty();
        }
        BlockPos below = feet.m_7495_();
        BlockState belowState = level.m_8055_(below);
        if (!belowState.m_60783_(level, below, Direction.UP)) {
            return Optional.empty();
        }
        // Feet and head blocks must have no collision.
        if (!level.m_8055_(feet).m_60812_(level, feet).m_83281_()
                || !level.m_8055_(feet.m_7494_()).m_60812_(level, feet.m_7494_()).m_83281_()) {
            return Optional.empty();
        }
        return Optional.of(feet);
    }

    /**
     * localFeet is in the destination level's local block coordinates, while the other components
     * are projected global values.
     */
    public record Arrival(
            BlockPos localFeet,
            Vec3 globalPosition,
            Direction globalFacing,
            float globalYaw,
            Vec3 inheritedVelocity) {}
}
