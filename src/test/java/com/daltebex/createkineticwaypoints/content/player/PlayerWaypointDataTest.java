/*
 * Checks a player's waypoint memory: which ids were discovered and which are favourites. It is
 * stored as a root tag holding "Discovered" and "Favorites" lists of UUID strings, reached through
 * static helpers on the player, and replaceRoot and copyRoot move the whole root in and out.
 * Unreadable entries are skipped on read and vanish at the next write.
 */
package com.daltebex.createkineticwaypoints.content.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltebex.createkineticwaypoints.HostTestBase;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class PlayerWaypointDataTest extends HostTestBase {
    /**
     * JUnit makes a new instance per test by default, so each test gets fresh ids.
     */
    private final UUID first = UUID.randomUUID();
    private final UUID second = UUID.randomUUID();

    @Test
    void discoverIsNewOnlyTheFirstTime() {
        // Returns true only when the id was not yet known; a repeat returns false and changes
        // nothing.
        assertTrue(PlayerWaypointData.discover(host.player, first));
        assertFalse(PlayerWaypointData.discover(host.player, first));
        assertTrue(PlayerWaypointData.hasDiscovered(host.player, first));
        assertFalse(PlayerWaypointData.hasDiscovered(host.player, second));
    }

    @Test
    void toggleFavoriteFlips() {
        // Returns the new state: true when the id was just added, false when it was just removed.
        assertTrue(PlayerWaypointData.toggleFavorite(host.player, first));
        assertTrue(PlayerWaypointData.isFavorite(host.player, first));
        assertFalse(PlayerWaypointData.toggleFavorite(host.player, first));
        assertFalse(PlayerWaypointData.isFavorite(host.player, first));
    }

    @Test
    void unreadableEntriesAreSkippedAndDroppedByTheNextWrite() {
        // A string that is not a UUID beside a valid one, and a favourites entry that is an int
        // tag rather than a string.
        ListTag discovered = new ListTag();
        discovered.add(StringTag.m_129297_("not-a-uuid"));
        discovered.add(StringTag.m_129297_(first.toString()));
        ListTag favorites = new ListTag();
        favorites.add(new IntTag(7));
        CompoundTag root = new CompoundTag();
        root.m_128365_("Discovered", discovered);
        root.m_128365_("Favorites", favorites);
        PlayerWaypointData.replaceRoot(host.player, root);

        assertTrue(PlayerWaypointData.hasDiscovered(host.player, first));
        // The valid discovery is kept; the int entry gives no favourite.
        assertFalse(PlayerWaypointData.isFavorite(host.player, first));
        PlayerWaypointData.discover(host.player, second);
        PlayerWaypointData.toggleFavorite(host.player, second);
        CompoundTag stored = PlayerWaypointData.copyRoot(host.player);
        // Type 8 is the NBT string tag. The two valid ids remain and the bad string is gone after
        // the helpers rewrote the root.
        assertEquals(2, stored.m_128437_("Discovered", 8).size());
        assertFalse(stored.m_128437_("Discovered", 8).contains(StringTag.m_129297_("not-a-uuid")));
        // Only the newly toggled id is stored; the int entry is dropped.
        assertEquals(List.of(StringTag.m_129297_(second.toString())), stored.m_128437_("Favorites", 8));
    }

    @Test
    void copiedRootCarriesDiscoveriesAndFavoritesToAnotherPlayer() {
        ServerPlayer steve = host.player;
        PlayerWaypointData.discover(steve, first);
        PlayerWaypointData.toggleFavorite(steve, second);
        run("player Alex");
        PlayerWaypointData.replaceRoot(host.player, PlayerWaypointData.copyRoot(steve));
        // Later changes to the source player must not reach the copy.
        PlayerWaypointData.toggleFavorite(steve, second);
        assertTrue(PlayerWaypointData.hasDiscovered(host.player, first));
        // Both hold for Alex even though Steve has just un-favourited the second id.
        assertTrue(PlayerWaypointData.isFavorite(host.player, second));
    }
}
