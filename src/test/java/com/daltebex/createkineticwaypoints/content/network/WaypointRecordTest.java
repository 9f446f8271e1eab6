/*
 * Checks the NBT form of WaypointRecord and how WaypointNetworkSavedData loads a "Waypoints" list.
 * Covered are a full round trip, dropping entries that lack a required key, defaults for missing
 * or unknown fields, and a later entry replacing an earlier one with the same id. It needs no
 * running host, only records and tags.
 */
package com.daltebex.createkineticwaypoints.content.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class WaypointRecordTest {
    private static WaypointRecord record(String name, UUID owner) {
        // Random id each call, so two records never collide unless a test copies one; the record
        // is built inactive.
        return new WaypointRecord(UUID.randomUUID(), new BlockPos(-1200, -40, 3500), Level.f_46429_, name, owner,
                WaypointVisibility.SHARED, Direction.EAST, 1234L, false);
    }

    /**
     * Wraps the given entries in the "Waypoints" list the loader reads, in the order given.
     */
    private static WaypointNetworkSavedData load(CompoundTag... entries) {
        ListTag list = new ListTag();
        list.addAll(List.of(entries));
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Waypoints", list);
        return WaypointNetworkSavedData.load(tag);
    }

    @Test
    void savedDataWritesAndReadsRecordsBack() {
        WaypointNetworkSavedData data = new WaypointNetworkSavedData();
        // The second record has a null owner, checking that an ownerless record survives the round
        // trip.
        List<WaypointRecord> records = List.of(record("Owned", UUID.randomUUID()), record("Ownerless", null));
        records.forEach(data::put);
        // Equality against the list also shows that all() returns these two records in the order
        // they were put.
        assertEquals(records, List.copyOf(WaypointNetworkSavedData.load(data.m_7176_(new CompoundTag())).all()));
    }

    @Test
    void loadDropsEntriesWithoutIdPosOrDimension() {
        WaypointRecord kept = record("Kept", null);
        for (String key : List.of("Id", "Pos", "Dimension")) {
            CompoundTag broken = record("Broken", null).write();
            broken.m_128473_(key);
            // Whichever of the three keys is removed, only the broken entry is dropped and the
            // valid one loads; the key is the failure message.
            assertEquals(List.of(kept), List.copyOf(load(broken, kept.write()).all()), key);
        }
    }

    @Test
    void readDefaultsMissingActiveAndNonHorizontalFacing() {
        CompoundTag tag = record("Old", null).write();
        assertFalse(WaypointRecord.read(tag).orElseThrow().active());
        tag.m_128473_("Active");
        // The record was written inactive and reads back inactive; with the key gone it reads as
        // active, so a missing "Active" means active.
        assertTrue(WaypointRecord.read(tag).orElseThrow().active());
        assertEquals(Direction.EAST, WaypointRecord.read(tag).orElseThrow().facing());
        for (String facing : List.of("sideways", "up", "down")) {
            tag.m_128359_("Facing", facing);
            // An unknown name and both vertical directions all fall back to NORTH.
            assertEquals(Direction.NORTH, WaypointRecord.read(tag).orElseThrow().facing());
        }
    }

    @Test
    void loadKeepsLaterRecordForRepeatedId() {
        WaypointRecord first = record("First", null);
        WaypointRecord second = first.withName("Second");
        // Both entries carry the same id; the later one wins and only one record is kept.
        assertEquals(List.of(second), List.copyOf(load(first.write(), second.write()).all()));
    }
}
