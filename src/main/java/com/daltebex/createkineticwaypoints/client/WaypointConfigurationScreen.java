/*
 * Client screen for a waypoint configuration menu. Its state is the edit box and a visibility
 * value copied from the menu in the constructor. m_7856_ builds the box and two buttons from that
 * state, and done compares both with the menu's values, sends a rename or visibility packet for
 * each that differs, then closes. Key presses reach the name box before the screen's own handling.
 */
package com.daltebex.createkineticwaypoints.client;

import com.daltebex.createkineticwaypoints.content.menu.WaypointConfigurationMenu;
import com.daltebex.createkineticwaypoints.content.network.WaypointVisibility;
import com.daltebex.createkineticwaypoints.network.ChangeVisibilityPacket;
import com.daltebex.createkineticwaypoints.network.ModNetworking;
import com.daltebex.createkineticwaypoints.network.RenameWaypointPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.lwjgl.glfw.GLFW;

/**
 * Edits the name and visibility the menu was opened with. Nothing is sent until done is pressed,
 * and then only what changed; the server checks each request again.
 */
public class WaypointConfigurationScreen extends AbstractContainerScreen<WaypointConfigurationMenu> {

    /**
     * Created in m_7856_, so it is null until the screen is set up; done and m_7933_ both read it.
     */
    private EditBox name;
    /**
     * The pending choice, changed only by the visibility button; the menu still holds the value
     * the screen opened with, which done compares against.
     */
    private WaypointVisibility visibility;

    public WaypointConfigurationScreen(WaypointConfigurationMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Panel height 110 fits the lowest button: its offset of 82 plus its height of 20 is 102.
        this.f_97727_ = 110;
        this.visibility = menu.getVisibility();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // 80 is the longest name the rename packet reads.
        this.name = new EditBox(this.f_96547_, this.f_97735_ + 8, this.f_97736_ + 30, this.f_97726_ - 16, 18,
                Component.m_237115_("screen.create_kinetic_waypoints.configure.name"));
        this.name.m_94199_(80);
        this.name.m_94144_(this.f_97732_.getCurrentName());
        m_142416_(this.name);

        // Each press moves to the next visibility, wrapping from global back to personal.
        m_142416_(Button.m_253074_(visibilityLabel(), button -> {
            this.visibility = WaypointVisibility.values()[(this.visibility.ordinal() + 1) % WaypointVisibility.values().length];
            // The label is rebuilt from the new value, so the button always shows the choice that
            // done would send.
            button.m_93666_(visibilityLabel());
        }).m_252987_(this.f_97735_ + 8, this.f_97736_ + 56, this.f_97726_ - 16, 20).m_253136_());

        m_142416_(Button.m_253074_(Component.m_237115_("screen.create_kinetic_waypoints.configure.done"), button -> done())
                .m_252987_(this.f_97735_ + 8, this.f_97736_ + 82, this.f_97726_ - 16, 20).m_253136_());
    }

    private void done() {
        // Compared with the menu's name, so opening the screen and pressing done without edits
        // sends no packet.
        if (!this.name.m_94155_().equals(this.f_97732_.getCurrentName())) {
            ModNetworking.CHANNEL.sendToServer(new RenameWaypointPacket(this.name.m_94155_()));
        }
        if (this.visibility != this.f_97732_.getVisibility()) {
            ModNetworking.CHANNEL.sendToServer(new ChangeVisibilityPacket(this.visibility));
        }
        // Closes only after both checks, so a rename and a visibility change from one visit are
        // both sent.
        m_7379_();
    }

    private Component visibilityLabel() {
        // The inner key is built from the value's m_7912_ string, so each visibility value needs a
        // matching language entry.
        return Component.m_237110_("screen.create_kinetic_waypoints.configure.visibility",
                Component.m_237115_("visibility.create_kinetic_waypoints." + this.visibility.m_7912_()));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // m_280273_ runs before the superclass draw, so the widgets and labels the superclass
        // draws land over it.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Fills the whole panel rectangle; the FF top byte makes the colour opaque.
        graphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xFF292A27);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        super.m_280003_(graphics, mouseX, mouseY);
        // Drawn at 8,20, ten pixels above the name box, which m_7856_ places at an offset of 30.
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.create_kinetic_waypoints.configure.name"), 8, 20, 0xE8DDBB, false);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // The name box takes keys first, and while focused keeps every key but escape, so
        // typing never closes the screen.
        return this.name.m_7933_(keyCode, scanCode, modifiers) || this.name.m_93696_() && keyCode != GLFW.GLFW_KEY_ESCAPE
                || super.m_7933_(keyCode, scanCode, modifiers);
    }
}
