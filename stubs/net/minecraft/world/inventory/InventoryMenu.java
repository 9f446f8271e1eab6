// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu: the menu a player has when nothing is open.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {

    public InventoryMenu(Inventory inventory, Player owner) {
        super(null, 0);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
