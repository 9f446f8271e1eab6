/*
 * Checks the waypoint block entity's name cleaning and kinetic behaviour: status chosen from speed
 * and stress, charge that grows each tick up to configured caps, and deducting charge for travel.
 * At 64 RPM charge grows by 5 a tick (10 after two ticks), the base the later numbers rest on.
 */
package com.daltebex.createkineticwaypoints.content.waypoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltebex.createkineticwaypoints.HostTestBase;

import org.junit.jupiter.api.Test;

class KineticWaypointBlockEntityTest extends HostTestBase {

    @Test
    void sanitizeNameStripsColoursTrimsCutsAndFallsBackToTheDefault() {
        // Each section sign and its following character are removed, then the spaces trimmed: "§a
        // Ho§lme §r" becomes " Home " and then "Home".
        assertEquals("Home", KineticWaypointBlockEntity.sanitizeName("§a Ho§lme §r"));
        // Only codes and spaces leave an empty name, which gives the default.
        assertEquals("Kinetic Waypoint", KineticWaypointBlockEntity.sanitizeName(" §r "));
        assertEquals("Kinetic Waypoint", KineticWaypointBlockEntity.sanitizeName(null));
        config("network.maximumWaypointNameLength", "5");
        // Strips, trims, then cuts: "  §bAbcdefgh" becomes "Abcdefgh" and then "Abcde". Cutting
        // first would leave little more than "A".
        assertEquals("Abcde", KineticWaypointBlockEntity.sanitizeName("  §bAbcdefgh"));
    }

    @Test
    void statusFollowsGetStatusOrderAndChargesOnlyWhenItMay() {
        run("place 0 64 5 north");
        KineticWaypointBlockEntity waypoint = waypoint(0, 64, 5);
        run("tick 3");
        // Placed but never turned, so there is no power.
        assertEquals(KineticWaypointStatus.NO_POWER, waypoint.getStatus());
        // 16 RPM is too slow and its 256 SU pass the 100 SU capacity.
        run("spin 0 64 5 16 100");
        run("tick 3");
        assertEquals(KineticWaypointStatus.OVERSTRESSED, waypoint.getStatus());
        run("spin 0 64 5 64 100");
        run("tick 3");
        // At 64 RPM the load is 64 × 16 = 1024 SU, still over 100, so overstress is reported
        // before speed.
        assertEquals(KineticWaypointStatus.OVERSTRESSED, waypoint.getStatus());
        run("spin 0 64 5 16");
        run("tick 3");
        assertEquals(KineticWaypointStatus.SPEED_TOO_LOW, waypoint.getStatus());
        // Slow or overstressed, the waypoint gained no charge in any of these ticks.
        assertEquals(0.0D, waypoint.getTransitCharge());

        config("kinetics.maximumTransitCharge", "10");
        run("spin 0 64 5 64");
        run("tick");
        // One tick at 5 charge is below the cap of 10.
        assertEquals(KineticWaypointStatus.CHARGING, waypoint.getStatus());
        run("tick");
        // The second tick reaches 10, the cap, and the status turns ready.
        assertEquals(KineticWaypointStatus.READY, waypoint.getStatus());
    }

    @Test
    void chargeGrowthIsCappedByMaximumChargeRpmAndMaximumCharge() {
        run("place 0 64 5 north");
        KineticWaypointBlockEntity waypoint = waypoint(0, 64, 5);
        config("kinetics.maximumChargeRPM", "128");
        run("spin 0 64 5 -256");
        run("tick 2");
        // The speed of 256 counts as 128 whatever its sign: 10 a tick, twice the 64 RPM rate, for
        // 20 after two ticks.
        assertEquals(20.0D, waypoint.getTransitCharge());
        config("kinetics.maximumTransitCharge", "25");
        run("tick");
        // The third tick would reach 30 but stops at the new cap of 25.
        assertEquals(25.0D, waypoint.getTransitCharge());
    }

    @Test
    void deductTransitChargeRefusesAShortBalance() {
        run("place 0 64 5 north");
        KineticWaypointBlockEntity waypoint = waypoint(0, 64, 5);
        run("spin 0 64 5 64");
        run("tick 2");
        assertFalse(waypoint.deductTransitCharge(11));
        assertFalse(waypoint.deductTransitCharge(-1));
        // 11 exceeds the balance of 10 and a negative amount is refused; neither changes the
        // balance.
        assertEquals(10.0D, waypoint.getTransitCharge());
        assertTrue(waypoint.deductTransitCharge(10));
        // Deducting exactly the balance is allowed and leaves zero.
        assertEquals(0.0D, waypoint.getTransitCharge());
    }
}
