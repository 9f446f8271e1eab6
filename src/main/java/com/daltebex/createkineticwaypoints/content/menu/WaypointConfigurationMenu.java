/*
 * Carries a waypoint's position, name and visibility to its configuration screen. writeClientData
 * writes those three values from the block entity, and the buffer constructor reads them back in
 * the same order, so any added field must be written and read at matching positions. Like the
 * transit menu, it has no slots and stays valid only within 8 blocks of the waypoint.
 */
package com.daltebex.createkineticwaypoints.content.menu;

import com.daltebex.createkineticwaypoints.content.network.WaypointPositionResolver;
import com.daltebex.createkineticwaypoints.content.network.WaypointVisibility;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlockEntity;
import com.daltebex.createkineticwaypoints.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class WaypointConfigurationMenu extends AbstractContainerMenu {

    private final BlockPos sourcePos;
    private final String currentName;
    private final WaypointVisibility visibility;

    /**
     * The name read is capped at 80, the largest value maximumWaypointNameLength allows.
     */
    public WaypointConfigurationMenu(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        super(ModMenus.WAYPOINT_CONFIGURATION.get(), containerId);
        this.sourcePos = buffer.m_130135_();
        this.currentName = buffer.m_130136_(80);
        this.visibility = buffer.m_130066_(WaypointVisibility.class);
    }

    /**
     * Without a buffer, the menu falls back to an empty name and PERSONAL visibility rather than
     * the configured defaultVisibility.
     */
    public WaypointConfigurationMenu(int containerId, Inventory inventory, BlockPos sourcePos) {
        super(ModMenus.WAYPOINT_CONFIGURATION.get(), containerId);
        this.sourcePos = sourcePos;
        this.currentName = "";
        this.visibility = WaypointVisibility.PERSONAL;
    }

    public static void writeClientData(FriendlyByteBuf buffer, KineticWaypointBlockEntity waypoint) {
        buffer.m_130064_(waypoint.m_58899_());
        buffer.m_130070_(waypoint.getWaypointName());
        buffer.m_130068_(waypoint.getVisibility());
    }

    public BlockPos getSourcePos() {
        return this.sourcePos;
    }

    public String getCurrentName() {
        return this.currentName;
    }

    public WaypointVisibility getVisibility() {
        return this.visibility;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    /**
     * A squared distance under 64 means within 8 blocks, and off the server the check measures to
     * the centre of the block.
     */
    @Override
    public boolean m_6875_(Player player) {
        if (player.m_9236_() instanceof ServerLevel level) {
            return WaypointPositionResolver.distanceSquared(level, this.sourcePos, player.m_20182_()) < 64.0d;
        }

        return player.m_20275_(
                this.sourcePos.m_123341_() + 0.5d,
                this.sourcePos.m_123342_() + 0.5d,
                this.sourcePos.m_123343_() + 0.5d) < 64.0d;
    }
}
