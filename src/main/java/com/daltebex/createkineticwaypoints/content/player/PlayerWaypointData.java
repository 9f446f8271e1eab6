/*
 * Keeps two sets of waypoint UUIDs per player, discovered and favorites, as string lists inside a
 * "create_kinetic_waypoints" compound nested under the player's "PlayerPersisted" data. There is
 * no cache: each public call reads a whole list into a fresh HashSet, changes it, and writes the
 * whole list back, so the tag is the only shared state. copyRoot and replaceRoot move both lists
 * together between player objects. Entries that do not parse as UUIDs are skipped on read, so the
 * next write of that list drops them.
 */
package com.daltebex.createkineticwaypoints.content.player;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class PlayerWaypointData {

    /**
     * Both lists sit under this one key, so copying or replacing this compound carries discoveries
     * and favorites as a unit.
     */
    private static final String ROOT = "create_kinetic_waypoints";
    private static final String DISCOVERED = "Discovered";
    private static final String FAVORITES = "Favorites";

    private PlayerWaypointData() {}

    /**
     * Returns true only the first time a UUID is added. A repeat call finds it in the set and
     * skips the write, leaving the stored list untouched.
     */
    public static boolean discover(ServerPlayer player, UUID waypointId) {
        Set<UUID> discovered = read(player, DISCOVERED);
        boolean added = discovered.add(waypointId);
        if (added) {
            write(player, DISCOVERED, discovered);
        }
        return added;
    }

    public static boolean hasDiscovered(ServerPlayer player, UUID waypointId) {
        return read(player, DISCOVERED).contains(waypointId);
    }

    public static boolean isFavorite(ServerPlayer player, UUID waypointId) {
        return read(player, FAVORITES).contains(waypointId);
    }

    /**
     * Always writes, even to remove, and returns the new state: a present id is removed and false
     * is returned, an absent one is added and true is returned. Favorites are not checked against
     * discoveries.
     */
    public static boolean toggleFavorite(ServerPlayer player, UUID waypointId) {
        Set<UUID> favorites = read(player, FAVORITES);
        boolean nowFavorite;
        if (favorites.contains(waypointId)) {
            favorites.remove(waypointId);
            nowFavorite = false;
        } else {
            favorites.add(waypointId);
            nowFavorite = true;
        }
        write(player, FAVORITES, favorites);
        return nowFavorite;
    }

    /**
     * Goes through getRoot, so reading from a player with no root first creates an empty one on
     * that player.
     */
    public static CompoundTag copyRoot(Player player) {
        return getRoot(player).m_6426_();
    }

    /**
     * Stores a copy, so later changes to the passed tag do not reach the player. Any existing
     * discoveries and favorites are overwritten.
     */
    public static void replaceRoot(Player player, CompoundTag root) {
        CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
        persisted.m_128365_(ROOT, root.m_6426_());
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
    }

    /**
     * Builds a new set on each call, so callers may change it freely. Duplicate strings collapse
     * to one entry.
     */
    private static Set<UUID> read(Player player, String key) {
        Set<UUID> values = new HashSet<>();
        ListTag list = getRoot(player).m_128437_(key, 8);
        for (int i = 0; i < list.size(); i++) {
            try {
                values.add(UUID.fromString(list.m_128778_(i)));
            } catch (IllegalArgumentException ignored) {
                // Skip entries that are not valid UUIDs.
            }
        }
        return values;
    }

    /**
     * The list is rebuilt from the set in HashSet order, so stored order is not stable. Root and
     * "PlayerPersisted" are put back after the list is replaced.
     */
    private static void write(Player player, String key, Set<UUID> values) {
        CompoundTag root = getRoot(player);
        ListTag list = new ListTag();
        for (UUID value : values) {
            list.add(StringTag.m_129297_(value.toString()));
        }
        root.m_128365_(key, list);
        CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
        persisted.m_128365_(ROOT, root);
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
    }

    /**
     * Creates and stores an empty root when none exists, so read and write never see a missing
     * compound.
     */
    private static CompoundTag getRoot(Player player) {
        CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
        if (!persisted.m_128441_(ROOT)) {
            persisted.m_128365_(ROOT, new CompoundTag());
            player.getPersistentData().m_128365_("PlayerPersisted", persisted);
        }
        return persisted.m_128469_(ROOT);
    }
}
