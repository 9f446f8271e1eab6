/*
 * Checks which destinations a player is shown from a source waypoint, with each row's cost and
 * unavailable reason, and who may modify a waypoint. Rows are flattened to readable strings so the
 * whole list, including its order, is compared at once. Costs match the travel cost rule: 100 plus
 * the rounded-up 0.75 per block of straight-line distance.
 */
package com.daltebex.createkineticwaypoints.content.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltebex.createkineticwaypoints.HostTestBase;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlockEntity;
import com.daltebex.createkineticwaypoints.registry.ModBlocks;

import java.util.List;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class WaypointNetworkManagerTest extends HostTestBase {

    private List<String> rows(KineticWaypointBlockEntity source) {
        // Each row becomes "name[ (current)] cost: reason"; an empty reason leaves the text ending
        // in ": ".
        return WaypointNetworkManager.buildDestinations(host.player, source).stream()
                .map(view -> view.name() + (view.current() ? " (current)" : "") + " " + view.cost() + ": " + view.unavailableReason())
                .toList();
    }

    @Test
    void buildDestinationsListsWhatThePlayerMaySeeWithRankedReasons() {
        run("player Alex");
        run("place 10 64 0 north");
        run("place 20 64 0 north");
        config("network.defaultVisibility", "shared");
        run("place 30 64 0 north");
        config("network.defaultVisibility", "global");
        run("place 40 64 0 north");
        run("place 50 64 0 north");
        WaypointNetworkSavedData data = WaypointNetworkSavedData.get(level());
        data.put(data.get(waypoint(50, 64, 0).getWaypointId()).orElseThrow().inactive());
        config("network.defaultVisibility", "personal");
        run("player Steve");
        run("place 0 64 5 north");
        run("place 0 64 -10 north");
        run("use 10 64 0");
        // Alex owns the waypoints at x 10 to 50, one made shared and the one at 50 made inactive;
        // Steve owns the two at x 0 and has used the one at x 10.
        KineticWaypointBlockEntity source = waypoint(0, 64, 5);

        // Only Steve's own two, the one he used and the active global one are listed; the one at
        // 20, the shared one at 30 and the inactive one at 50 are left out. Costs: z -10 is 15
        // blocks away, 100 + ceil(11.25) = 112; (10, 0) is about 11.18 away, 100 + ceil(8.39) =
        // 109; (40, 0) is about 40.31 away, 100 + ceil(30.23) = 131.
        assertEquals(List.of(
                "Kinetic Waypoint 0, -10 112: No rotational power",
                "Kinetic Waypoint 0, 5 (current) 100: You are here",
                "Kinetic Waypoint 10, 0 109: No rotational power",
                "Kinetic Waypoint 40, 0 131: No rotational power"), rows(source));
        run("spin 0 64 5 64");
        run("tick 24");
        // Once the source turns, the power reason clears; 24 ticks of charging cover 112 and 109
        // but not 131. The current row keeps "You are here" throughout, ahead of any other reason.
        assertEquals(List.of(
                "Kinetic Waypoint 0, -10 112: ",
                "Kinetic Waypoint 0, 5 (current) 100: You are here",
                "Kinetic Waypoint 10, 0 109: ",
                "Kinetic Waypoint 40, 0 131: Not enough charge"), rows(source));
    }

    @Test
    void onlyTheOwnerAnOperatorOrAnyoneForAnOwnerlessWaypointMayModify() {
        run("place 0 64 5 north");
        // Set straight into the level rather than placed by a player, so this waypoint has no
        // owner.
        level().m_7731_(new BlockPos(3, 64, 5), ModBlocks.KINETIC_WAYPOINT.get().m_49966_(), 3);
        KineticWaypointBlockEntity owned = waypoint(0, 64, 5);
        assertTrue(WaypointNetworkManager.canPlayerModify(host.player, owned));
        run("player Alex");
        // Alex, neither owner nor operator, may not modify Steve's waypoint.
        assertFalse(WaypointNetworkManager.canPlayerModify(host.player, owned));
        // The ownerless waypoint stays modifiable even by a player who is not an operator.
        assertTrue(WaypointNetworkManager.canPlayerModify(host.player, waypoint(3, 64, 5)));
        run("player Alex op");
        // After Alex is made an operator, the same check on Steve's waypoint passes.
        assertTrue(WaypointNetworkManager.canPlayerModify(host.player, owned));
    }
}
