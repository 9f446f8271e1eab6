// Stand-in for Minecraft's net.minecraft.ChatFormatting: only what the mod and its host call.
package net.minecraft;

public enum ChatFormatting {
    AQUA(0x55FFFF),
    GOLD(0xFFAA00),
    YELLOW(0xFFFF55),
    WHITE(0xFFFFFF),
    GREEN(0x55FF55),
    GRAY(0xAAAAAA),
    RED(0xFF5555);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    // Boxed because Minecraft's formatting codes like BOLD have no colour and return null.
    public Integer m_126665_() {
        return color;
    }
}
