/*
 * Stores one waypoint's identity, location, dimension, display name, owner, visibility, facing,
 * creation time and active flag, and converts it to and from NBT. Records are immutable, so the
 * with methods and inactive return copies with a single field changed.
 */
package com.daltebex.createkineticwaypoints.content.network;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public record WaypointRecord(
        UUID id,
        BlockPos pos,
        ResourceKey<Level> dimension,
        String name,
        UUID owner,
        WaypointVisibility visibility,
        Direction facing,
        long createdGameTime,
        boolean active
) {
    /**
     * The position is packed into one long, while the dimension and enums are stored as strings.
     * Owner is written only when present, so read treats a missing Owner as unowned.
     */
    public CompoundTag write() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("Id", id);
        tag.m_128356_("Pos", pos.m_121878_());
        tag.m_128359_("Dimension", dimension.m_135782_().toString());
        tag.m_128359_("Name", name);
        if (owner != null) {
            tag.m_128362_("Owner", owner);
        }
        tag.m_128359_("Visibility", visibility.m_7912_());
        tag.m_128359_("Facing", facing.m_122433_());
        tag.m_128356_("CreatedGameTime", createdGameTime);
        tag.m_128379_("Active", active);
        return tag;
    }

    public static Optional<WaypointRecord> read(CompoundTag tag) {
        // Id, Pos and Dimension are required; without any of them the entry is skipped rather than
        // built with defaults.
        if (!tag.m_128403_("Id") || !tag.m_128441_("Pos") || !tag.m_128441_("Dimension")) {
            return Optional.empty();
        }

        UUID owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        // Only horizontal facings are valid; anything else falls back to north
        Direction facing = Direction.m_122402_(tag.m_128461_("Facing"));
        if (facing == null || facing.m_122434_().m_122478_()) {
            facing = Direction.NORTH;
        }

        // Missing optional fields fall back to defaults. An unknown visibility becomes PERSONAL
        // through byName, and a missing Active tag counts as active, so such an entry stays
        // visible.
        return Optional.of(new WaypointRecord(
                tag.m_128342_("Id"),
                BlockPos.m_122022_(tag.m_128454_("Pos")),
                ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(tag.m_128461_("Dimension"))),
                tag.m_128461_("Name"),
                owner,
                WaypointVisibility.byName(tag.m_128461_("Visibility")),
                facing,
                tag.m_128454_("CreatedGameTime"),
                !tag.m_128441_("Active") || tag.m_128471_("Active")
        ));
    }

    public WaypointRecord withName(String newName) {
        return new WaypointRecord(id, pos, dimension, newName, owner, visibility, facing, createdGameTime, active);
    }

    public WaypointRecord withVisibility(WaypointVisibility newVisibility) {
        return new WaypointRecord(id, pos, dimension, name, owner, newVisibility, facing, createdGameTime, active);
    }

    public WaypointRecord withFacing(Direction newFacing) {
        return new WaypointRecord(id, pos, dimension, name, owner, visibility, newFacing, createdGameTime, active);
    }

    /**
     * Keeps every other field; canPlayerSee hides records built this way.
     */
    public WaypointRecord inactive() {
        return new WaypointRecord(id, pos, dimension, name, owner, visibility, facing, createdGameTime, false);
    }
}
