// Stand-in for Minecraft's net.minecraft.nbt.NumericTag: only what the mod and its host call.
package net.minecraft.nbt;

// Every numeric tag converts to every numeric type, which is how CompoundTag reads an int stored as a byte.
public abstract class NumericTag implements Tag {
    public abstract long m_7046_();

    public abstract int m_7047_();

    public abstract double m_7061_();

    public abstract byte m_7063_();

    @Override
    public String m_7916_() {
        return toString();
    }
}
