// Stand-in for Minecraft's net.minecraft.nbt.NumericTag: only what the mod and its host call.
package net.minecraft.nbt;

// Every numeric tag converts to every numeric type, which is how CompoundTag reads an int stored as a byte.
// Numbers never change, so a copy can be the same instance.
public abstract class NumericTag implements Tag {
    private final Number value;
    private final byte type;
    private final String suffix;

    NumericTag(Number value, int type, String suffix) {
        this.value = value;
        this.type = (byte) type;
        this.suffix = suffix;
    }

    @Override
    public byte m_7060_() {
        return type;
    }

    @Override
    public NumericTag m_6426_() {
        return this;
    }

    // A double floors to whole numbers, as in Minecraft.
    public long m_7046_() {
        return value instanceof Double d ? (long) Math.floor(d) : value.longValue();
    }

    public int m_7047_() {
        return value instanceof Double d ? (int) Math.floor(d) : value.intValue();
    }

    public double m_7061_() {
        return value.doubleValue();
    }

    public byte m_7063_() {
        return (byte) m_7047_();
    }

    @Override
    public String m_7916_() {
        return toString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o != null && o.getClass() == getClass() && value.equals(((NumericTag) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value + suffix;
    }
}
