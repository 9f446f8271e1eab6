// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: name, inventory and the open menu.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu f_36095_ = new InventoryMenu(inventory, this);
    public AbstractContainerMenu f_36096_ = f_36095_;

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    /**
     * Minecraft's Player has no such method; there the name is read from its game profile.
     */
    public String getGameProfileName() {
        return name;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public abstract void m_5661_(Component message, boolean actionBar);

    public void m_6915_() {
        f_36096_ = f_36095_;
    }
}
