// Stand-in for Minecraft's net.minecraft.util.Mth: only what the mod and its host call.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    // Casts truncate toward zero, so negative non-integers need one step down (floor) or none (ceil).
    public static int m_14107_(double value) {
        int truncated = (int) value;
        return value < truncated ? truncated - 1 : truncated;
    }

    public static int m_14143_(float value) {
        int truncated = (int) value;
        return value < truncated ? truncated - 1 : truncated;
    }

    public static int m_14165_(double value) {
        int truncated = (int) value;
        return value > truncated ? truncated + 1 : truncated;
    }
}
