/*
 * Server-side helpers for the waypoint network. They mirror a waypoint block entity into a shared
 * saved record, decide which records a player may see or change, and record discovery. They also
 * build the sorted destination list shown to a player standing at a source waypoint. All record
 * storage goes through WaypointNetworkSavedData.get, which uses the overworld's storage when it
 * exists, so calls from any dimension read and write the same network.
 */
package com.daltebex.createkineticwaypoints.content.network;

import com.daltebex.createkineticwaypoints.content.player.PlayerWaypointData;
import com.daltebex.createkineticwaypoints.content.travel.TravelCostCalculator;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlockEntity;
import com.daltebex.createkineticwaypoints.registry.ModBlocks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class WaypointNetworkManager {
    private WaypointNetworkManager() {
    }

    /**
     * Only server-side waypoints that have an id are stored. The record is written as active and
     * replaces any earlier record under the same id.
     */
    public static void register(KineticWaypointBlockEntity waypoint) {
        if (!(waypoint.m_58904_() instanceof ServerLevel serverLevel) || waypoint.getWaypointId() == null) {
            return;
        }

        WaypointRecord record = new WaypointRecord(
                waypoint.getWaypointId(),
                waypoint.m_58899_(),
                serverLevel.m_46472_(),
                waypoint.getWaypointName(),
                waypoint.getOwner(),
                waypoint.getVisibility(),
                waypoint.getFacing(),
                waypoint.getCreatedGameTime(),
                true
        );
        WaypointNetworkSavedData.get(serverLevel).put(record);
    }

    public static void remove(ServerLevel level, UUID id) {
        WaypointNetworkSavedData.get(level).remove(id);
    }

    public static Optional<WaypointRecord> get(ServerLevel level, UUID id) {
        return WaypointNetworkSavedData.get(level).get(id);
    }

    /**
     * Checks run in order: inactive records are hidden from everyone, GLOBAL ones are shown to
     * all, and the owner sees their own. SHARED and PERSONAL records otherwise both need the
     * player to have discovered the waypoint.
     */
    public static boolean canPlayerSee(ServerPlayer player, WaypointRecord record) {
        if (!record.active()) {
            return false;
        }
        if (record.visibility() == WaypointVisibility.GLOBAL) {
            return true;
        }
        if (record.owner() != null && record.owner().equals(player.m_20148_())) {
            return true;
        }
        return PlayerWaypointData.hasDiscovered(player, record.id());
    }

    /**
     * Unowned waypoints can be modified by anyone; otherwise only the owner or a player with
     * permission level 2 may modify them.
     */
    public static boolean canPlayerModify(ServerPlayer player, KineticWaypointBlockEntity waypoint) {
        UUID owner = waypoint.getOwner();
        return owner == null || owner.equals(player.m_20148_()) || player.m_20310_(2);
    }

    /**
     * Returns whether the id was newly added, and picks the activated or already-activated message
     * from that same result.
     */
    public static boolean tryDiscover(ServerPlayer player, KineticWaypointBlockEntity waypoint) {
        if (waypoint.getWaypointId() == null) {
            return false;
        }

        boolean added = PlayerWaypointData.discover(player, waypoint.getWaypointId());
        Component message = Component.m_237110_(
                added ? "message.create_kinetic_waypoints.waypoint_activated" : "message.create_kinetic_waypoints.waypoint_already_activated",
                waypoint.getWaypointName()
        );
        player.m_5661_(message, true);
        return added;
    }

    /**
     * Lists every record the player can see, including the source itself flagged as current. Each
     * row carries a distance, a cost and an unavailability reason, and the list is then sorted by
     * name ignoring case.
     */
    public static List<DestinationView> buildDestinations(ServerPlayer player, KineticWaypointBlockEntity source) {
        List<DestinationView> views = new ArrayList<>();
        ServerLevel sourceLevel = (ServerLevel) source.m_58904_();
        if (sourceLevel == null) {
            return views;
        }

        for (WaypointRecord record : WaypointNetworkSavedData.get(sourceLevel).all()) {
            if (!canPlayerSee(player, record)) {
                continue;
            }

            boolean current = record.id().equals(source.getWaypointId());
            // Distances within the same dimension are rounded up next, so 12.1 blocks becomes 13.
            double distance = distanceBetween(sourceLevel, source.m_58899_(), record);
            // -1 marks a destination in another dimension
            int roundedDistance = distance < 0.0 ? -1 : Mth.m_14165_(distance);
            int cost = TravelCostCalculator.cost(sourceLevel, source.m_58899_(), record);
            // The current row always gets its own label. For other rows, a status that blocks
            // travel takes precedence over lack of charge: with charge 40, cost 50 and travel
            // allowed, the row reads not enough charge. An empty string leaves the row selectable.
            String unavailable = current ? Component.m_237115_("screen.create_kinetic_waypoints.current_waypoint_row").getString() : "";
            if (!current && !source.canTravelNow()) {
                unavailable = source.getStatus().translation().getString();
            } else if (!current && source.getTransitCharge() < cost) {
                unavailable = Component.m_237115_("screen.create_kinetic_waypoints.not_enough_charge").getString();
            }
            views.add(new DestinationView(
                    record.id(),
                    record.name(),
                    record.dimension().m_135782_().toString(),
                    roundedDistance,
                    record.visibility(),
                    PlayerWaypointData.isFavorite(player, record.id()),
                    cost,
                    current,
                    unavailable
            ));
        }

        // Sorting happens after filtering, so the order depends only on names. Equal names keep
        // storage order because List.sort is stable.
        views.sort(Comparator.comparing(DestinationView::name, String.CASE_INSENSITIVE_ORDER));
        return views;
    }

    /**
     * Requires both the waypoint block at pos and a KineticWaypointBlockEntity there; if either is
     * missing the result is empty.
     */
    public static Optional<KineticWaypointBlockEntity> getWaypointBlockEntity(Level level, BlockPos pos) {
        if (!level.m_8055_(pos).m_60713_(ModBlocks.KINETIC_WAYPOINT.get())) {
            return Optional.empty();
        }
        BlockEntity blockEntity = level.m_7702_(pos);
        return blockEntity instanceof KineticWaypointBlockEntity waypoint ? Optional.of(waypoint) : Optional.empty();
    }

    /**
     * Returns -1 when the dimensions differ, otherwise the straight-line distance between the
     * source block position and the record's position.
     */
    private static double distanceBetween(ServerLevel sourceLevel, BlockPos sourcePos, WaypointRecord record) {
        if (!sourceLevel.m_46472_().equals(record.dimension())) {
            return -1.0;
        }
        return Math.sqrt(WaypointPositionResolver.distanceSquared(sourceLevel, sourcePos, record.pos()));
    }
}
