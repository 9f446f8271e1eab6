// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: keeps each drawn string with its position and
// colour, and each tooltip, for the host to print. Fills, textures and items are not kept.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class GuiGraphics {
    public final List<DrawnString> strings = new ArrayList<>();
    public final List<List<Component>> tooltips = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        // Only the pose's translation moves the text here, cut to whole pixels, while the game
        // applies the full pose matrix.
        Vector3f offset = pose.m_85850_().m_252922_().getTranslation(new Vector3f());
        strings.add(new DrawnString(text, x + (int) offset.x, y + (int) offset.y, color));
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return m_280056_(font, text.getString(), x, y, color, dropShadow);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280137_(font, text.getString(), centerX, y, color);
    }

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
    }

    public void m_280480_(ItemStack stack, int x, int y) {
    }

    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {
        tooltips.add(List.copyOf(lines));
    }

    public record DrawnString(String text, int x, int y, int color) {
    }
}
