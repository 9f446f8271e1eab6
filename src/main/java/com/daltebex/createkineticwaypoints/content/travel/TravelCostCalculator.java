/*
 * Computes the transit charge a trip costs. A cross-dimension trip has a fixed base, and a
 * same-dimension trip adds a per-block term to its base. Both are then clamped to the configured
 * minimum and an optional maximum.
 */
package com.daltebex.createkineticwaypoints.content.travel;

import com.daltebex.createkineticwaypoints.config.ModServerConfig;
import com.daltebex.createkineticwaypoints.content.network.WaypointPositionResolver;
import com.daltebex.createkineticwaypoints.content.network.WaypointRecord;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;

public final class TravelCostCalculator {

    private TravelCostCalculator() {}

    /**
     * Clamp example with minimum 10 and maximum 50: a raw cost of 7 becomes 10, and 80 becomes 50.
     * With maximum 0, 80 stays 80. The minimum is applied before the maximum, so the maximum wins
     * if configured lower.
     */
    public static int cost(ServerLevel sourceLevel, BlockPos sourcePos, WaypointRecord destination) {
        int cost;
        if (!sourceLevel.m_46472_().equals(destination.dimension())) {
            cost = ModServerConfig.baseCrossDimensionCost.get();
        } else {
            double distance = Math.sqrt(
                    WaypointPositionResolver.distanceSquared(
                            sourceLevel,
                            sourcePos,
                            destination.pos()));
            cost = ModServerConfig.baseSameDimensionCost.get()
                    + Mth.m_14165_(distance * ModServerConfig.costPerBlock.get());
        }
        cost = Math.max(ModServerConfig.minimumTravelCost.get(), cost);
        // A non-positive maximum means the cost is uncapped.
        int max = ModServerConfig.maximumTravelCost.get();
        return max > 0 ? Math.min(max, cost) : cost;
    }
}
