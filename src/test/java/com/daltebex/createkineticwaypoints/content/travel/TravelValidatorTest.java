/*
 * Sends travel requests through the network channel as a client would, then reads the outcome from
 * the "where" output: the player's position and the messages they got. One scenario walks the
 * refusals in the order they are reported, showing that a refusal neither moves the player nor
 * takes charge. It ends with a paid arrival and the cooldown after it.
 */
package com.daltebex.createkineticwaypoints.content.travel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltebex.createkineticwaypoints.HostTestBase;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlockEntity;
import com.daltebex.createkineticwaypoints.network.ModNetworking;
import com.daltebex.createkineticwaypoints.network.RequestTravelPacket;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class TravelValidatorTest extends HostTestBase {
    /**
     * The "where" text for the starting spot; finding it after an attempt proves the player was
     * not moved.
     */
    private static final String HOME = "Steve at 0.5 64.0 0.5";

    private String travel(UUID destination) {
        ModNetworking.CHANNEL.sendToServer(new RequestTravelPacket(destination));
        // The outcome is checked through what "where" prints, not through a return value.
        return run("where");
    }

    private void assertRefused(String output, String message) {
        assertTrue(output.contains("message: " + message), output);
        // A refusal must show its message and no "Traveled" line.
        assertFalse(output.contains("Traveled"), output);
    }

    @Test
    void refusesInOrderWithoutCostThenTravelsOncePerCooldown() {
        run("player Alex");
        run("place 0 64 20 north");
        run("player Steve");
        run("goto 0.5 64 0.5 minecraft:the_nether");
        run("place 0 64 30 north");
        UUID nether = waypoint(0, 64, 30).getWaypointId();
        run("goto 0.5 64 0.5 minecraft:overworld");
        run("place 0 64 5 north");
        run("use 0 64 5");
        KineticWaypointBlockEntity source = waypoint(0, 64, 5);
        // Alex owns the overworld destination at z 20; Steve owns the source at z 5 and a waypoint
        // in the nether.
        UUID destination = waypoint(0, 64, 20).getWaypointId();

        run("goto 0.5 64 14");
        host.player.m_21153_(0.0F);
        // Called directly with a position holding no waypoint, so the source lookup fails first.
        TravelValidator.tryTravel(host.player, new BlockPos(3, 64, 3), source.getWaypointId());
        assertRefused(run("where"), "Travel failed: the source waypoint is missing");
        assertRefused(travel(source.getWaypointId()), "Travel failed: you are already at this waypoint");
        // At z 14 the player is nine blocks from the source, too far for this check.
        assertRefused(travel(destination), "Travel failed: stand closer to the waypoint");
        run("goto 0.5 64 0.5");
        // Back beside the source, the 0.0F set above now refuses; setting 20.0F next clears it.
        assertRefused(travel(destination), "Travel failed: you cannot travel right now");
        host.player.m_21153_(20.0F);
        // An unknown destination still gets the power refusal, so source power is checked before
        // the destination lookup.
        assertRefused(travel(UUID.randomUUID()), "No rotational power");
        run("spin 0 64 5 64");
        assertRefused(travel(UUID.randomUUID()), "Travel failed: the destination is missing");
        // Alex's waypoint exists but is refused until Steve uses it.
        assertRefused(travel(destination), "You do not have permission to do that");
        run("use 0 64 20");
        run("use 0 64 5");
        config("travelCost.enableCrossDimensionTravel", "false");
        config("travelCost.maximumTravelDistance", "14");
        assertRefused(travel(nether), "Travel failed: travel between dimensions is disabled");
        config("travelCost.enableCrossDimensionTravel", "true");
        // The distance limit holds within one dimension only.
        assertRefused(travel(nether), "Not enough Transit Charge: need 750, have 0");
        // The overworld target is 15 blocks away, over the limit of 14.
        assertRefused(travel(destination), "Travel failed: the destination is too far away");
        config("travelCost.maximumTravelDistance", "15");
        config("network.requireDestinationPower", "true");
        // With the limit at 15 the cost check refuses next, before the destination power check:
        // 100 + ceil(11.25) = 112 against 0.
        assertRefused(travel(destination), "Not enough Transit Charge: need 112, have 0");

        run("tick 23");
        config("travelCost.maximumTravelDistance", "0");
        // A limit of 0 lets the 15-block trip through, since the next refusal is about the
        // destination's power.
        assertRefused(travel(destination), "Travel failed: the destination has no rotational power");
        run("spin 0 64 20 64");
        config("teleport.safeLandingSearchRadius", "1");
        for (int x = -1; x <= 1; x++) {
            for (int y = 64; y <= 67; y++) {
                for (int z = 19; z <= 21; z++) {
                    if (x != 0 || z != 20 || y > 65) {
                        level().m_7731_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_(), 3);
                    }
                }
            }
        }
        String refused = travel(destination);
        assertRefused(refused, "Travel failed: no safe arrival spot at the destination");
        assertTrue(refused.contains(HOME), refused);
        // 23 ticks gave 115 charge and the refused attempt took none of it.
        assertEquals(115.0D, source.getTransitCharge());

        level().m_7731_(new BlockPos(0, 64, 19), Blocks.f_50016_.m_49966_(), 3);
        // Frees the cell in front of the north-facing destination, at z 19.
        level().m_7731_(new BlockPos(0, 65, 19), Blocks.f_50016_.m_49966_(), 3);
        String arrived = travel(destination);
        assertTrue(arrived.contains("message: Traveled to Kinetic Waypoint 0, 20 for 112 Transit Charge"), arrived);
        assertTrue(arrived.contains("Steve at 0.5 64.0 19.5"), arrived);
        // 115 minus the 112 cost leaves 3.
        assertEquals(3.0D, source.getTransitCharge());

        run("goto 0.5 64 0.5");
        run("tick 23");
        String cooling = travel(destination);
        assertFalse(cooling.contains("Traveled"), cooling);
        assertTrue(cooling.contains(HOME), cooling);
        // 23 more ticks add 115, giving 118; the cooldown refusal moved nobody and took nothing.
        assertEquals(118.0D, source.getTransitCharge());
        run("tick 77");
        // After 100 ticks in all since the arrival, travel works again.
        assertTrue(travel(destination).contains("message: Traveled to"));
    }
}
