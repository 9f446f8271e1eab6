// Stand-in for Minecraft's net.minecraft.nbt.IntTag: only what the mod and its host call.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int value;

    public IntTag(int value) {
        this.value = value;
    }

    @Override
    public byte m_7060_() {
        return 3;
    }

    // Immutable, so a copy can be the same instance.
    @Override
    public IntTag m_6426_() {
        return this;
    }

    @Override
    public long m_7046_() {
        return value;
    }

    @Override
    public int m_7047_() {
        return value;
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
        return this == o || o instanceof IntTag other && value == other.value;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
