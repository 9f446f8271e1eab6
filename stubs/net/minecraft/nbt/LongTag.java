// Stand-in for Minecraft's net.minecraft.nbt.LongTag: only what the mod and its host call.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long value;

    public LongTag(long value) {
        this.value = value;
    }

    @Override
    public byte m_7060_() {
        return 4;
    }

    // Immutable, so a copy can be the same instance.
    @Override
    public LongTag m_6426_() {
        return this;
    }

    @Override
    public long m_7046_() {
        return value;
    }

    @Override
    public int m_7047_() {
        return (int) value;
    }

    @Override
    public double m_7061_() {
        return value;
    }

    @Override
    public byte m_7063_() {
        return (byte) value;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof LongTag other && value == other.value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return value + "L";
    }
}
