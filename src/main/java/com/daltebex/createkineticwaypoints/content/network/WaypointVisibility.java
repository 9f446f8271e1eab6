/*
 * Lists the three waypoint visibility levels with the lowercase names that WaypointRecord stores
 * in NBT.
 */
package com.daltebex.createkineticwaypoints.content.network;

import net.minecraft.util.StringRepresentable;

public enum WaypointVisibility implements StringRepresentable {
    PERSONAL("personal"),
    SHARED("shared"),
    GLOBAL("global");

    private final String name;

    WaypointVisibility(String name) {
        this.name = name;
    }

    /**
     * Matches ignoring case; any unrecognised or null name falls back to PERSONAL.
     */
    public static WaypointVisibility byName(String name) {
        for (WaypointVisibility value : values()) {
            if (value.name.equalsIgnoreCase(name)) {
                return value;
            }
        }
        return PERSONAL;
    }

    @Override
    public String m_7912_() {
        return name;
    }
}
