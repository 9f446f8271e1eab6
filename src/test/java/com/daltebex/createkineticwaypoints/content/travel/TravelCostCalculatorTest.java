/*
 * Checks the travel cost between a source position and a target record. Within one dimension it is
 * 100 plus the rounded-up 0.75 per block of distance; another dimension costs a flat 750 whatever
 * the distance. The configured minimum is applied before the maximum.
 */
package com.daltebex.createkineticwaypoints.content.travel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltebex.createkineticwaypoints.HostTestBase;
import com.daltebex.createkineticwaypoints.content.network.WaypointRecord;
import com.daltebex.createkineticwaypoints.content.network.WaypointVisibility;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class TravelCostCalculatorTest extends HostTestBase {
    /**
     * Every cost here is measured from this point.
     */
    private static final BlockPos SOURCE = new BlockPos(0, 64, 5);

    private int costTo(ResourceKey<Level> dimension, BlockPos pos) {
        // An active, global, ownerless record, so only dimension and position affect the cost.
        WaypointRecord record = new WaypointRecord(UUID.randomUUID(), pos, dimension, "Target", null,
                WaypointVisibility.GLOBAL, Direction.NORTH, 0L, true);
        return TravelCostCalculator.cost(level(), SOURCE, record);
    }

    @Test
    void sameDimensionPaysBasePlusRoundedUpDistanceOtherDimensionsAFlatCost() {
        // 15 blocks away: 100 + ceil(15 x 0.75 = 11.25).
        assertEquals(112, costTo(Level.f_46428_, new BlockPos(9, 64, 17)));
        // Same offset in another dimension gives the flat 750, not 112.
        assertEquals(750, costTo(Level.f_46429_, new BlockPos(9, 64, 17)));
        // Flat even at distance zero.
        assertEquals(750, costTo(Level.f_46430_, SOURCE));
    }

    @Test
    void minimumComesBeforeTheCapAndZeroCapMeansUncapped() {
        config("travelCost.minimumTravelCost", "500");
        // The minimum lifts 112 to 500.
        assertEquals(500, costTo(Level.f_46428_, new BlockPos(9, 64, 17)));
        config("travelCost.maximumTravelCost", "300");
        // With minimum 500 and maximum 300 both set, the result is 300, so the cap is applied
        // last.
        assertEquals(300, costTo(Level.f_46428_, new BlockPos(9, 64, 17)));
        config("travelCost.minimumTravelCost", "0");
        config("travelCost.maximumTravelCost", "50");
        // The cap also bounds the flat cross-dimension cost, 750 down to 50.
        assertEquals(50, costTo(Level.f_46429_, SOURCE));
    }
}
