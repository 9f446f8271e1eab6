/*
 * Carries the transit screen's data for one source waypoint: its position, its name and the
 * destinations a given player may see. writeClientData writes the position, the name, a count and
 * each destination, and the buffer constructor reads them back in that order, so the two must
 * change together. The menu holds no item slots and stays open only near the source.
 */
package com.daltebex.createkineticwaypoints.content.menu;

import com.daltebex.createkineticwaypoints.content.network.DestinationView;
import com.daltebex.createkineticwaypoints.content.network.WaypointNetworkManager;
import com.daltebex.createkineticwaypoints.content.network.WaypointPositionResolver;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlock;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlockEntity;
import com.daltebex.createkineticwaypoints.registry.ModMenus;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class KineticTransitMenu extends AbstractContainerMenu {

    private final BlockPos sourcePos;
    private final List<DestinationView> destinations;
    private final String sourceName;

    /**
     * The name read is capped at 80, the top of maximumWaypointNameLength's range, and the list is
     * presized to the count that was sent.
     */
    public KineticTransitMenu(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        super(ModMenus.KINETIC_TRANSIT.get(), containerId);
        this.sourcePos = buffer.m_130135_();
        this.sourceName = buffer.m_130136_(80);
        int count = buffer.m_130242_();
        this.destinations = new ArrayList<>(count);

        for (int index = 0; index < count; index++) {
            this.destinations.add(DestinationView.read(buffer));
        }
    }

    /**
     * Builds a menu from a position alone, with an empty name and no destinations, so only the
     * buffer constructor produces a menu with destinations to show or mark.
     */
    public KineticTransitMenu(int containerId, Inventory inventory, BlockPos sourcePos) {
        super(ModMenus.KINETIC_TRANSIT.get(), containerId);
        this.sourcePos = sourcePos;
        this.sourceName = "";
        this.destinations = new ArrayList<>();
    }

    public static void writeClientData(FriendlyByteBuf buffer, ServerPlayer player,
            KineticWaypointBlockEntity source) {
        buffer.m_130064_(source.m_58899_());
        buffer.m_130070_(source.getWaypointName());

        // The list is built per player, so two players opening the same waypoint can receive
        // different lists.
        List<DestinationView> destinations = WaypointNetworkManager.buildDestinations(player, source);
        buffer.m_130130_(destinations.size());

        for (DestinationView destination : destinations) {
            destination.write(buffer);
        }
    }

    public BlockPos getSourcePos() {
        return this.sourcePos;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public List<DestinationView> getDestinations() {
        return this.destinations;
    }

    /**
     * The matching entry is replaced by a new DestinationView that copies every component except
     * favorite. The loop returns after the first match, so an unknown id leaves the list
     * unchanged.
     */
    public void setDestinationFavorite(UUID id, boolean favorite) {
        for (int index = 0; index < this.destinations.size(); index++) {
            DestinationView destination = this.destinations.get(index);

            if (!destination.id().equals(id)) {
                continue;
            }

            this.destinations.set(index, new DestinationView(
                    destination.id(),
                    destination.name(),
                    destination.dimension(),
                    destination.distance(),
                    destination.visibility(),
                    favorite,
                    destination.cost(),
                    destination.current(),
                    destination.unavailableReason()));
            return;
        }
    }

    /**
     * The stored position is first resolved to the master position and then to its block entity,
     * and the result is empty if either step finds nothing.
     */
    public Optional<KineticWaypointBlockEntity> getSource(Level level) {
        return KineticWaypointBlock.findMasterPos(level, this.sourcePos)
                .flatMap(masterPos -> WaypointNetworkManager.getWaypointBlockEntity(level, masterPos));
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    /**
     * A squared distance under 64 keeps the menu open within 8 blocks. The server branch measures
     * through WaypointPositionResolver, and the other branch measures to the centre of sourcePos.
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
