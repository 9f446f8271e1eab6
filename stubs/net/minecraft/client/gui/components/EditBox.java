// Stand-in for Minecraft's net.minecraft.client.gui.components.EditBox: one line of text typed at its end.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private static final int HINT_COLOR = 0xFF808080;

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private int textColor = 0xE0E0E0;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String m_94155_() {
        return value;
    }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        changed();
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
            changed();
        }
    }

    public void m_94182_(boolean bordered) {
        this.bordered = bordered;
    }

    public void m_94202_(int color) {
        textColor = color;
    }

    /**
     * The uneditable text colour is ignored in this stub; the game uses it when the box can't be
     * edited.
     */
    public void m_94205_(int color) {
    }

    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    /** Only blinks the cursor in the game. */
    public void m_94120_() {
    }

    /** A click inside focuses the box, a click outside unfocuses it. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        boolean inside = m_93680_(mouseX, mouseY);
        m_93692_(inside);
        return inside;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only Backspace is handled here, unlike the game, which also takes Delete, arrows, Home,
        // End, select-all, copy, cut and paste.
        if (!m_93696_() || keyCode != GLFW.GLFW_KEY_BACKSPACE) {
            return false;
        }
        if (!value.isEmpty()) {
            value = value.substring(0, value.length() - 1);
            changed();
        }
        return true;
    }

    /** Formatting codes and control characters are not allowed in typed text. */
    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!m_93696_() || codePoint < ' ' || codePoint == 127 || codePoint == '§') {
            return false;
        }
        if (value.length() < maxLength) {
            value += codePoint;
            changed();
        }
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int textX = bordered ? m_252754_() + 4 : m_252754_();
        int textY = bordered ? m_252907_() + (height - 8) / 2 : m_252907_();
        if (value.isEmpty() && !m_93696_() && hint != null) {
            graphics.m_280614_(font, hint, textX, textY, HINT_COLOR, false);
        } else {
            // The whole value is drawn with no clipping to the box, no cursor and no border,
            // unlike the game.
            graphics.m_280056_(font, value, textX, textY, textColor, true);
        }
    }

    private void changed() {
        if (responder != null) {
            responder.accept(value);
        }
    }
}
