/*
 * Carries one row of the destination list as a flat record and moves it across a network buffer.
 * read must consume the fields in exactly the order write emits them, or every later field is
 * misread.
 */
package com.daltebex.createkineticwaypoints.content.network;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;

public record DestinationView(
        UUID id,
        String name,
        String dimension,
        int distance,
        WaypointVisibility visibility,
        boolean favorite,
        int cost,
        boolean current,
        String unavailableReason
) {
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130077_(id);
        buffer.m_130070_(name);
        buffer.m_130070_(dimension);
        buffer.writeInt(distance);
        buffer.m_130068_(visibility);
        buffer.writeBoolean(favorite);
        buffer.writeInt(cost);
        buffer.writeBoolean(current);
        buffer.m_130070_(unavailableReason);
    }

    /**
     * The numbers given to the string reads cap their length: 80 for the name, 128 for the
     * dimension and 160 for the reason. A longer string written by write therefore cannot be read
     * back here.
     */
    public static DestinationView read(FriendlyByteBuf buffer) {
        return new DestinationView(
                buffer.m_130259_(),
                buffer.m_130136_(80),
                buffer.m_130136_(128),
                buffer.readInt(),
                buffer.m_130066_(WaypointVisibility.class),
                buffer.readBoolean(),
                buffer.readInt(),
                buffer.readBoolean(),
                buffer.m_130136_(160)
        );
    }
}
