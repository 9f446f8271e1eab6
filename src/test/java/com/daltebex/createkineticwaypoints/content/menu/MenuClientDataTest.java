/*
 * Checks that the bytes a server writes for a waypoint menu are read back unchanged on the client
 * side. The two menu tests write with the static writeClientData into a fresh buffer, build the
 * menu from that same buffer, compare its getters with the source waypoint, and require that no
 * readable bytes remain, so writer and reader agree field for field. Two more tests cover
 * DestinationView's own write/read with its name length limit and the transit menu's local
 * favourite update.
 */
package com.daltebex.createkineticwaypoints.content.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.daltebex.createkineticwaypoints.HostTestBase;
import com.daltebex.createkineticwaypoints.content.network.DestinationView;
import com.daltebex.createkineticwaypoints.content.network.WaypointNetworkManager;
import com.daltebex.createkineticwaypoints.content.network.WaypointVisibility;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlockEntity;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.Test;

class MenuClientDataTest extends HostTestBase {
    /**
     * Unpooled heap buffer; writes advance the writer index and the menu constructor reads from
     * the reader index, so one buffer carries the whole round trip.
     */
    private static FriendlyByteBuf buffer() {
        return new FriendlyByteBuf(Unpooled.buffer());
    }

    private static DestinationView view(UUID id, String name) {
        // Fixes every field except id and name, so rows differ only where a test needs them to;
        // the favourite flag here is false.
        return new DestinationView(id, name, "minecraft:the_nether", -1, WaypointVisibility.GLOBAL, false, 750, false,
                "Not enough charge");
    }

    @Test
    void transitMenuReadsBackWhatTheServerWrites() {
        run("place 0 64 5 north");
        run("place 10 64 5 north");
        KineticWaypointBlockEntity source = waypoint(0, 64, 5);
        source.setWaypointName("Hub");
        FriendlyByteBuf buffer = buffer();
        KineticTransitMenu.writeClientData(buffer, host.player, source);
        // Must come after writeClientData: the constructor reads the payload from the buffer just
        // written.
        KineticTransitMenu menu = new KineticTransitMenu(1, host.player.m_150109_(), buffer);
        assertEquals(new BlockPos(0, 64, 5), menu.getSourcePos());
        assertEquals("Hub", menu.getSourceName());
        // Two waypoints are placed and two rows come back, so the list includes the source
        // waypoint itself.
        assertEquals(2, menu.getDestinations().size());
        assertEquals(WaypointNetworkManager.buildDestinations(host.player, source), menu.getDestinations());
        // Zero leftover bytes proves the constructor read exactly what was written; an extra or
        // missing field would leave bytes or fail the read.
        assertEquals(0, buffer.readableBytes());
    }

    @Test
    void configurationMenuReadsBackWhatTheServerWrites() {
        run("place 0 64 5 north");
        KineticWaypointBlockEntity waypoint = waypoint(0, 64, 5);
        waypoint.setWaypointName("Depot");
        waypoint.setVisibility(WaypointVisibility.SHARED);
        FriendlyByteBuf buffer = buffer();
        WaypointConfigurationMenu.writeClientData(buffer, waypoint);
        WaypointConfigurationMenu menu = new WaypointConfigurationMenu(1, host.player.m_150109_(), buffer);
        assertEquals(new BlockPos(0, 64, 5), menu.getSourcePos());
        assertEquals("Depot", menu.getCurrentName());
        assertEquals(WaypointVisibility.SHARED, menu.getVisibility());
        // As in the transit test, nothing may be left unread after the constructor.
        assertEquals(0, buffer.readableBytes());
    }

    @Test
    void destinationViewRoundTripsNamesUpTo80Characters() {
        DestinationView view = new DestinationView(UUID.randomUUID(), "N".repeat(80), "minecraft:the_end", 42,
                WaypointVisibility.SHARED, true, 131, true, "You are here");
        FriendlyByteBuf buffer = buffer();
        view.write(buffer);
        // An 80-character name survives write and read intact, with every other field equal.
        assertEquals(view, DestinationView.read(buffer));

        // Writing an 81-character name does not throw; only reading it back is refused.
        view(UUID.randomUUID(), "N".repeat(81)).write(buffer);
        assertThrows(RuntimeException.class, () -> DestinationView.read(buffer));
    }

    @Test
    void setDestinationFavoriteChangesOnlyTheFirstMatchingRow() {
        UUID id = UUID.randomUUID();
        // The first two rows share one id, so the test can show that only the first match is
        // changed.
        List<DestinationView> rows = List.of(view(id, "A"), view(id, "A again"), view(UUID.randomUUID(), "B"));
        FriendlyByteBuf buffer = buffer();
        // Builds the transit payload by hand in the order the constructor reads it: source
        // position, source name, row count, then each row.
        buffer.m_130064_(new BlockPos(0, 64, 5));
        buffer.m_130070_("Hub");
        buffer.m_130130_(rows.size());
        rows.forEach(row -> row.write(buffer));
        KineticTransitMenu menu = new KineticTransitMenu(1, host.player.m_150109_(), buffer);

        menu.setDestinationFavorite(id, true);
        List<DestinationView> expected = new ArrayList<>(rows);
        // Identical to the first row except the sixth argument, the favourite flag, now true; the
        // duplicate-id second row stays false.
        expected.set(0, new DestinationView(id, "A", "minecraft:the_nether", -1, WaypointVisibility.GLOBAL, true, 750,
                false, "Not enough charge"));
        assertEquals(expected, menu.getDestinations());
        // An id that matches no row leaves the list as it was and does not throw.
        menu.setDestinationFavorite(UUID.randomUUID(), false);
        assertEquals(expected, menu.getDestinations());
    }
}
