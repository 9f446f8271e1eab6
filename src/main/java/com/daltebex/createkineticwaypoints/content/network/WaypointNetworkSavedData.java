/*
 * Holds every waypoint record, keyed by id, as level saved data and converts it to and from NBT.
 * get locates one shared instance, and put and remove mark it dirty so the game saves it. load
 * rebuilds the map from the list that save wrote.
 */
package com.daltebex.createkineticwaypoints.content.network;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class WaypointNetworkSavedData extends SavedData {
    private static final String DATA_NAME = "create_kinetic_waypoints_network";

    /**
     * The map keeps insertion order, so save and all return records in the order they were first
     * put. Putting an existing id again keeps its place.
     */
    private final Map<UUID, WaypointRecord> records = new LinkedHashMap<>();

    public static WaypointNetworkSavedData get(ServerLevel level) {
        MinecraftServer server = level.m_7654_();
        // The network is stored in the overworld so every dimension shares it
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        // Falls back to the given level's own storage when no overworld is available.
        ServerLevel storageLevel = overworld == null ? level : overworld;
        return storageLevel.m_8895_().m_164861_(
                WaypointNetworkSavedData::load,
                WaypointNetworkSavedData::new,
                DATA_NAME
        );
    }

    public static WaypointNetworkSavedData load(CompoundTag tag) {
        WaypointNetworkSavedData data = new WaypointNetworkSavedData();
        // Reads the list as compound entries; entries that WaypointRecord.read rejects are dropped
        // without error.
        ListTag list = tag.m_128437_("Waypoints", 10);
        for (int i = 0; i < list.size(); i++) {
            WaypointRecord.read(list.m_128728_(i)).ifPresent(record -> data.records.put(record.id(), record));
        }
        return data;
    }

    public Collection<WaypointRecord> all() {
        // Returns a copy, so callers can iterate while records are put or removed.
        return new ArrayList<>(records.values());
    }

    public Optional<WaypointRecord> get(UUID id) {
        return Optional.ofNullable(records.get(id));
    }

    public void put(WaypointRecord record) {
        records.put(record.id(), record);
        m_77762_();
    }

    public void remove(UUID id) {
        // Only an actual removal marks the data dirty.
        if (records.remove(id) != null) {
            m_77762_();
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (WaypointRecord record : records.values()) {
            list.add(record.write());
        }
        tag.m_128365_("Waypoints", list);
        return tag;
    }
}
