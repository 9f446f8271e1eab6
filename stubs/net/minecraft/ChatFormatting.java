// Stand-in for Minecraft's net.minecraft.ChatFormatting: only what the mod and its host call.
package net.minecraft;

public enum ChatFormatting {
    AQUA,
    GOLD,
    YELLOW,
    WHITE,
    GREEN
}
