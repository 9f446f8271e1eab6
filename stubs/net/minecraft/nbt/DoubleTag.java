// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag: only what the mod and its host call.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double value;

    public DoubleTag(double value) {
        this.value = value;
    }

    @Override
    public byte m_7060_() {
        return 6;
    }

    // Immutable, so a copy can be the same instance.
    @Override
    public DoubleTag m_6426_() {
        return this;
    }

    // Doubles floor (not truncate) on the way to whole numbers, as Minecraft does.
    @Override
    public long m_7046_() {
        return (long) Math.floor(value);
    }

    @Override
    public int m_7047_() {
        return (int) Math.floor(value);
    }

    @Override
    public double m_7061_() {
        return value;
    }

    @Override
    public byte m_7063_() {
        return (byte) ((int) Math.floor(value) & 0xFF);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof DoubleTag other && Double.compare(value, other.value) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }

    @Override
    public String toString() {
        return value + "d";
    }
}
