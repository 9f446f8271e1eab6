// Stand-in for Minecraft's net.minecraft.nbt.ByteTag: only what the mod and its host call.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte value;

    public ByteTag(byte value) {
        this.value = value;
    }

    @Override
    public byte m_7060_() {
        return 1;
    }

    // Immutable, so a copy can be the same instance.
    @Override
    public ByteTag m_6426_() {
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
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ByteTag other && value == other.value;
    }

    @Override
    public int hashCode() {
        return Byte.hashCode(value);
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
