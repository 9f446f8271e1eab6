// Stand-in for Minecraft's net.minecraft.nbt.Tag: only what the mod and its host call.
package net.minecraft.nbt;

// Type ids as in Minecraft: BYTE 1, INT 3, LONG 4, DOUBLE 6, STRING 8, LIST 9, COMPOUND 10, INT_ARRAY 11.
// toString() of every tag is its SNBT text; m_7916_() is the same except that a StringTag gives its raw value.
public interface Tag {
    byte m_7060_();

    Tag m_6426_();

    String m_7916_();
}
