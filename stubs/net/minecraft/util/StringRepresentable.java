// Stand-in for Minecraft's net.minecraft.util.StringRepresentable: only what the mod and its host call.
package net.minecraft.util;

public interface StringRepresentable {
    // The lowercase name stored in NBT and block state properties.
    String m_7912_();
}
