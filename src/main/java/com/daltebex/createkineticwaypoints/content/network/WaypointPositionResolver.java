/*
 * Turns waypoint records or raw positions into world positions, facings and distances, and looks
 * up the live waypoint block entity for a record. Every position maps to itself here. resolve uses
 * the block centre and the facing's yaw, project returns its input, and velocity is zero. Nothing
 * is reported as being in a sub-level or the plot grid.
 */
package com.daltebex.createkineticwaypoints.content.network;

import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlockEntity;
import com.daltebex.createkineticwaypoints.registry.ModBlocks;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public final class WaypointPositionResolver {
    private WaypointPositionResolver() {
    }

    public static ResolvedWaypoint resolve(ServerLevel level, WaypointRecord record) {
        return resolve(level, record.pos(), record.facing());
    }

    /**
     * globalPosition is the block centre, so (10, 64, -3) gives (10.5, 64.5, -2.5). globalFacing
     * is the local facing unchanged.
     */
    public static ResolvedWaypoint resolve(ServerLevel level, BlockPos localPos, Direction localFacing) {
        return new ResolvedWaypoint(
                localPos,
                Vec3.m_82512_(localPos),
                localFacing,
                localFacing.m_122435_(),
                false
        );
    }

    /**
     * The level argument is not consulted; the result is the plain squared distance between the
     * two block positions.
     */
    public static double distanceSquared(ServerLevel level, BlockPos first, BlockPos second) {
        return first.m_123331_(second);
    }

    /**
     * Measures from the centre of first to the exact point second.
     */
    public static double distanceSquared(ServerLevel level, BlockPos first, Vec3 second) {
        return Vec3.m_82512_(first).m_82557_(second);
    }

    public static Vec3 project(ServerLevel level, Vec3 localPosition) {
        return localPosition;
    }

    public static Vec3 velocity(ServerLevel level, Vec3 localPosition) {
        return Vec3.f_82478_;
    }

    public static Optional<KineticWaypointBlockEntity> findWaypoint(ServerLevel level, WaypointRecord record) {
        return findWaypoint(level, record.pos(), record.id());
    }

    public static Optional<KineticWaypointBlockEntity> findWaypoint(ServerLevel level, BlockPos localPos) {
        return findWaypoint(level, localPos, null);
    }

    public static boolean isPotentialSubLevel(ServerLevel level, BlockPos localPos) {
        return false;
    }

    /**
     * A position matches only if it holds the waypoint block and its block entity. When expectedId
     * is given, a waypoint with a different id at that spot gives empty, so a record does not
     * resolve to another waypoint placed at its position.
     */
    private static Optional<KineticWaypointBlockEntity> findWaypoint(ServerLevel level, BlockPos localPos, UUID expectedId) {
        if (!level.m_8055_(localPos).m_60713_(ModBlocks.KINETIC_WAYPOINT.get())) {
            return Optional.empty();
        }

        BlockEntity blockEntity = level.m_7702_(localPos);
        if (blockEntity instanceof KineticWaypointBlockEntity waypoint) {
            if (expectedId != null && !expectedId.equals(waypoint.getWaypointId())) {
                return Optional.empty();
            }
            return Optional.of(waypoint);
        }
        return Optional.empty();
    }

    public record ResolvedWaypoint(
            BlockPos localPos,
            Vec3 globalPosition,
            Direction globalFacing,
            float globalYaw,
            boolean inPlotGrid
    ) {
        public boolean isInSubLevel() {
            return false;
        }
    }
}
