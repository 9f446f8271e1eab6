/*
 * Checks the transit screen's search, filter tabs, sort order, empty state and scrolling, with a
 * source waypoint named "Hub" at x 0 that each test opens. The helpers read the host's screen
 * dump, where each line is x,y, then a colour, then the text. Destination names are the lines
 * drawn at x 182 in the row colour. The panel's vertical position follows the row count, so every
 * click first reads the panel top from the title, while x values are absolute.
 */
package com.daltebex.createkineticwaypoints.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltebex.createkineticwaypoints.HostTestBase;
import com.daltebex.createkineticwaypoints.content.network.WaypointVisibility;
import com.daltebex.createkineticwaypoints.content.player.PlayerWaypointData;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KineticTransitScreenTest extends HostTestBase {
    /**
     * Runs before each test. "Hub" itself is never listed, as the empty search for "hub" shows.
     */
    @BeforeEach
    void placeSource() {
        run("place 0 64 5 north");
        waypoint(0, 64, 5).setWaypointName("Hub");
    }

    /**
     * A null name keeps the default name given at placement.
     */
    private void place(int x, String name) {
        run("place " + x + " 64 5 north");
        if (name != null) {
            waypoint(x, 64, 5).setWaypointName(name);
        }
    }

    private void placeInNether(String name) {
        run("goto 0.5 64 0.5 minecraft:the_nether");
        place(0, name);
        run("goto 0.5 64 0.5 minecraft:overworld");
    }

    private List<String> texts() {
        // Keeps the text after the colour field, so "182,70 #F1E6C9 Alpha" becomes "Alpha".
        return run("screen").lines().map(line -> line.substring(line.indexOf(' ', line.indexOf('#')) + 1)).toList();
    }

    private List<String> rows() {
        return run("screen").lines().filter(line -> line.startsWith("182,") && line.contains("#F1E6C9"))
                .map(line -> line.substring(line.indexOf(' ', line.indexOf('#')) + 1)).toList();
    }

    // The panel is centred on its height, which follows the row count, so positions come from the title.
    private int top() {
        String title = run("screen").lines().filter(line -> line.endsWith(" Transit Network")).findFirst().orElseThrow();
        // The y value lies between the comma and the first space, so a title at 200,40 gives a
        // panel top of 25.
        return Integer.parseInt(title.substring(title.indexOf(',') + 1, title.indexOf(' '))) - 15;
    }

    private void click(int x, int dy) {
        run("click " + x + " " + (top() + dy));
    }

    /**
     * Reopens the screen each time, so earlier search text is gone, then clicks the search box at
     * top+90 and types the query.
     */
    private List<String> search(String query) {
        run("use 0 64 5");
        click(200, 90);
        run("type " + query);
        return rows();
    }

    @Test
    void searchMatchesShownNameRawNameDimensionAndVisibility() {
        place(10, "Alpha");
        place(20, null);
        place(30, "Delta");
        waypoint(30, 64, 5).setVisibility(WaypointVisibility.SHARED);
        placeInNether("Gamma");
        run("use 0 64 5");
        assertEquals(List.of("Alpha", "Delta", "Gamma", "Unnamed Waypoint"), rows());
        // Search matches the shown label, the default name behind it, the dimension name and the
        // visibility word.
        assertEquals(List.of("Unnamed Waypoint"), search("unnamed"));
        assertEquals(List.of("Unnamed Waypoint"), search("Kinetic"));
        assertEquals(List.of("Gamma"), search("nether"));
        assertEquals(List.of("Delta"), search("shared"));
        assertEquals(List.of(), search("hub"));
    }

    @Test
    void filterTabsKeepTheirRows() {
        place(10, "Alpha");
        place(20, "Sigma");
        waypoint(20, 64, 5).setVisibility(WaypointVisibility.SHARED);
        place(30, "Omega");
        waypoint(30, 64, 5).setVisibility(WaypointVisibility.GLOBAL);
        PlayerWaypointData.toggleFavorite(host.player, waypoint(10, 64, 5).getWaypointId());
        placeInNether("Gamma");
        run("use 0 64 5");
        assertEquals(List.of("Alpha", "Gamma", "Omega", "Sigma"), rows());
        // Tabs sit along top+110. At x 230 the list drops the nether "Gamma", at x 320 it keeps
        // the favourite "Alpha", and x 380 opens the dropdown with Shared at top+127 and Global at
        // top+144. At x 160 all four rows come back.
        click(230, 110);
        assertEquals(List.of("Alpha", "Omega", "Sigma"), rows());
        click(320, 110);
        assertEquals(List.of("Alpha"), rows());
        click(380, 110);
        click(380, 127);
        assertEquals(List.of("Sigma"), rows());
        assertTrue(texts().contains("Shared ▾"));
        click(380, 110);
        click(380, 144);
        assertEquals(List.of("Omega"), rows());
        click(160, 110);
        assertEquals(4, rows().size());
    }

    @Test
    void sortCyclesNameDistanceDimensionRecent() {
        place(5, "Zed");
        place(20, "Alpha");
        place(40, "Mid");
        placeInNether("Beta");
        run("use 0 64 5");
        List<String> byName = List.of("Alpha", "Beta", "Mid", "Zed");
        assertEquals(byName, rows());
        // Each click at x 440, top+90 moves the sort on. Distance gives 5, 20, 40 and then the
        // nether "Beta". Dimension puts the overworld by name before "Beta". Then comes recent,
        // then name again.
        click(440, 90);
        assertEquals(List.of("Zed", "Alpha", "Mid", "Beta"), rows());
        click(440, 90);
        assertEquals(List.of("Alpha", "Mid", "Zed", "Beta"), rows());
        click(440, 90);
        // RECENT keeps the menu's order, which the server already sorts by name.
        assertEquals(byName, rows());
        assertTrue(texts().contains("Recent"));
        click(440, 90);
        assertTrue(texts().contains("Name"));
    }

    @Test
    void defaultNamesCountAndEmptyList() {
        place(10, null);
        place(20, null);
        run("use 0 64 5");
        // Unnamed waypoints are shown as "Waypoint x, z", and the count text follows the row
        // count.
        assertEquals(List.of("Waypoint 10, 5", "Waypoint 20, 5"), rows());
        assertTrue(texts().contains("2 destinations"));
        assertEquals(List.of("Unnamed Waypoint"), search("10,"));
        assertTrue(texts().contains("1 destination"));
        // Typing "x" as well leaves nothing, so the empty-state hint and a zero count appear.
        run("type x");
        List<String> texts = texts();
        assertEquals(List.of(), rows());
        assertTrue(texts.containsAll(List.of("No destinations", "Activate other waypoints to list them here",
                "0 destinations")), texts.toString());
    }

    @Test
    void wheelAndScrollbarScrollPastFiveRows() {
        for (int i = 1; i <= 7; i++) {
            place(10 + i, "W" + i);
        }
        run("use 0 64 5");
        assertEquals(List.of("W1", "W2", "W3", "W4", "W5"), rows());
        // A wheel amount of -3 still moves the list by one row. The next two steps stop at offset
        // 2, the last offset that keeps five of the seven rows filled.
        run("scroll 320 200 -3");
        assertEquals("W2", rows().get(0));
        run("scroll 320 200 -1");
        run("scroll 320 200 -1");
        assertEquals(List.of("W3", "W4", "W5", "W6", "W7"), rows());
        run("scroll 320 200 1");
        assertEquals("W2", rows().get(0));
        // The scrollbar track starts 123 below the panel top at x 490. Clicking its top shows W1,
        // clicking 115 lower shows W3, and dragging to the middle shows W2.
        int track = top() + 123;
        run("click 490 " + track);
        assertEquals("W1", rows().get(0));
        run("click 490 " + (track + 115));
        assertEquals("W3", rows().get(0));
        run("drag 490 " + (track + 58));
        assertEquals("W2", rows().get(0));
        // After the release a drag no longer moves the list, so W2 stays first.
        run("release 490 " + (track + 58));
        run("drag 490 " + track);
        assertEquals("W2", rows().get(0));
    }
}
