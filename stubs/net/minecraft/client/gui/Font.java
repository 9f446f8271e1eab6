// Stand-in for Minecraft's net.minecraft.client.gui.Font: every character is 6 px wide.
package net.minecraft.client.gui;

public class Font {
    private static final int CHARACTER_WIDTH = 6;

    public int m_92895_(String text) {
        return text == null ? 0 : text.length() * CHARACTER_WIDTH;
    }

    public String m_92834_(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / CHARACTER_WIDTH)));
    }
}
