/*
 * Holds a waypoint's server-side state: id, name, owner, visibility, transit charge, cooldown,
 * creation time and disabled flag, all persisted through write and read. On each server tick it
 * lowers the cooldown, turns shaft speed into charge and periodically re-registers with
 * WaypointNetworkManager; initialize assigns the id and performs the first registration. Every
 * mutator ends in notifyUpdate, so changes are saved and pushed out. The entity also acts as the
 * MenuProvider for the transit menu and fills the goggle tooltip with speed, charge, visibility,
 * name and status.
 */
package com.daltebex.createkineticwaypoints.content.waypoint;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.daltebex.createkineticwaypoints.config.ModServerConfig;
import com.daltebex.createkineticwaypoints.content.menu.KineticTransitMenu;
import com.daltebex.createkineticwaypoints.content.network.WaypointNetworkManager;
import com.daltebex.createkineticwaypoints.content.network.WaypointVisibility;
import com.daltebex.createkineticwaypoints.registry.ModBlockEntities;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class KineticWaypointBlockEntity extends KineticBlockEntity implements MenuProvider {
    /**
     * NBT keys shared by write and read; renaming one means existing saves no longer find their
     * old value.
     */
    private static final String ID_TAG = "WaypointId";
    private static final String NAME_TAG = "WaypointName";
    private static final String OWNER_TAG = "Owner";
    private static final String VISIBILITY_TAG = "Visibility";
    private static final String CHARGE_TAG = "TransitCharge";
    private static final String COOLDOWN_TAG = "CooldownTicks";
    private static final String CREATED_TAG = "CreatedGameTime";
    private static final String DISABLED_TAG = "Disabled";

    /**
     * Null until initialize runs; tick and useWaypoint treat a null id as uninitialized.
     */
    private UUID waypointId;
    private String waypointName = "";
    private UUID owner;
    private WaypointVisibility visibility = WaypointVisibility.PERSONAL;
    private double transitCharge;
    private int cooldownTicks;
    private long createdGameTime;
    private boolean disabled;
    /**
     * Not saved, so it starts at zero after loading, and tick refreshes the registration as soon
     * as the m_46467_ value exceeds 100.
     */
    private long lastRegistryRefresh;

    public KineticWaypointBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public KineticWaypointBlockEntity(BlockPos pos, BlockState state) {
        this(ModBlockEntities.KINETIC_WAYPOINT.get(), pos, state);
    }

    public void initialize(@Nullable Player placer) {
        // Runs only when a level is present and f_46443_ is false. The steps below fill id, owner,
        // name and creation time only when they are unset, so repeated calls keep those values.
        if (f_58857_ == null || f_58857_.f_46443_) {
            return;
        }
        if (waypointId == null) {
            waypointId = UUID.randomUUID();
        }
        if (owner == null && placer != null) {
            owner = placer.m_20148_();
        }
        if (waypointName == null || waypointName.isBlank()) {
            // The default name embeds two coordinates of the block position, separated by a comma.
            waypointName = "Kinetic Waypoint " + f_58858_.m_123341_() + ", " + f_58858_.m_123343_();
        }
        // Zero doubles as "unset" here, so a stored creation time of zero is replaced on the next
        // call.
        if (createdGameTime == 0L) {
            createdGameTime = f_58857_.m_46467_();
        }
        // Unlike the fields above, visibility is reset to the configured default on every call,
        // overwriting any earlier choice.
        visibility = ModServerConfig.defaultVisibility.get();
        WaypointNetworkManager.register(this);
        notifyUpdate();
    }

    @Override
    public void tick() {
        super.tick();
        if (f_58857_ == null || f_58857_.f_46443_) {
            return;
        }
        if (waypointId == null) {
            // Catches entities that exist without having been initialized; no owner is set on this
            // path.
            initialize(null);
        }
        if (cooldownTicks > 0) {
            cooldownTicks--;
        }
        updateTransitCharge();
        // Fires when the m_46467_ value has moved more than 100 past lastRegistryRefresh.
        if (f_58857_.m_46467_() - lastRegistryRefresh > 100L) {
            // Periodically re-register so the network registry stays current.
            WaypointNetworkManager.register(this);
            lastRegistryRefresh = f_58857_.m_46467_();
        }
    }

    private void updateTransitCharge() {
        // Clamping comes first, so stored charge stays within 0 to the maximum even if the
        // configured maximum was lowered or a saved value is out of range. The clamp also runs
        // when charging is blocked.
        transitCharge = Mth.m_14008_(transitCharge, 0.0D, getMaximumTransitCharge());
        if (!canCharge()) {
            return;
        }
        // Speed in either direction is capped at maximumChargeRPM and scaled linearly against 64
        // RPM. For example, with chargePerTickAt64RPM at 2.0 and a 32 RPM shaft, each tick adds
        // 2.0 * 32/64 = 1.0, up to the maximum.
        double rpm = Math.min(Math.abs(getSpeed()), ModServerConfig.maximumChargeRPM.get());
        double generated = ModServerConfig.chargePerTickAt64RPM.get() * (rpm / 64.0D);
        if (generated > 0.0D) {
            transitCharge = Math.min(getMaximumTransitCharge(), transitCharge + generated);
            // Sends an update on every tick that generates charge, including ticks where the
            // charge is already at the maximum.
            notifyUpdate();
        }
    }

    public boolean canCharge() {
        // Charging needs the block enabled, at least minimumRPM in either direction and no
        // overstress; the stored charge plays no part.
        return !disabled && Math.abs(getSpeed()) >= ModServerConfig.minimumRPM.get() && !isOverStressed();
    }

    public boolean canTravelNow() {
        // Adds the cooldown to the charging conditions but ignores transitCharge, which
        // deductTransitCharge checks separately.
        return !disabled
                && cooldownTicks <= 0
                && Math.abs(getSpeed()) >= ModServerConfig.minimumRPM.get()
                && !isOverStressed();
    }

    public KineticWaypointStatus getStatus() {
        // Checks run in priority order: disabled, zero speed, overstress, speed below minimumRPM,
        // then charge. READY needs a full charge and ignores the cooldown.
        if (disabled) {
            return KineticWaypointStatus.DISABLED;
        }
        double speed = Math.abs(getSpeed());
        if (speed <= 0.0D) {
            return KineticWaypointStatus.NO_POWER;
        }
        if (isOverStressed()) {
            return KineticWaypointStatus.OVERSTRESSED;
        }
        if (speed < ModServerConfig.minimumRPM.get()) {
            return KineticWaypointStatus.SPEED_TOO_LOW;
        }
        return transitCharge >= getMaximumTransitCharge()
                ? KineticWaypointStatus.READY
                : KineticWaypointStatus.CHARGING;
    }

    public boolean deductTransitCharge(int amount) {
        // Rejects a negative amount, or one above the current charge, without changing anything;
        // only a successful deduction sends an update.
        if (amount < 0 || transitCharge < amount) {
            return false;
        }
        transitCharge -= amount;
        notifyUpdate();
        return true;
    }

    public void setCooldown(int ticks) {
        // A negative cooldown is clamped to zero.
        cooldownTicks = Math.max(0, ticks);
        notifyUpdate();
    }

    public void setWaypointName(String name) {
        // Renames and visibility changes re-register immediately instead of waiting for the
        // periodic refresh in tick.
        waypointName = sanitizeName(name);
        WaypointNetworkManager.register(this);
        notifyUpdate();
    }

    public void setVisibility(WaypointVisibility visibility) {
        // Null falls back to PERSONAL, the same value a new entity starts with.
        this.visibility = visibility == null ? WaypointVisibility.PERSONAL : visibility;
        WaypointNetworkManager.register(this);
        notifyUpdate();
    }

    public static String sanitizeName(String raw) {
        // Strips each § together with the character after it before trimming and truncating, so
        // formatting codes never count toward the length limit; for example, "§6Mill  " becomes
        // "Mill". A result that is blank, including from null input, becomes "Kinetic Waypoint".
        String value = raw == null ? "" : raw.replaceAll("§.", "").trim();
        int max = ModServerConfig.maximumWaypointNameLength.get();
        if (value.length() > max) {
            value = value.substring(0, max);
        }
        return value.isBlank() ? "Kinetic Waypoint" : value;
    }

    public UUID getWaypointId() {
        return waypointId;
    }

    public String getWaypointName() {
        // Never returns null or blank; write stores this value, so a blank name is saved as the
        // fallback text.
        return waypointName == null || waypointName.isBlank() ? "Kinetic Waypoint" : waypointName;
    }

    public UUID getOwner() {
        return owner;
    }

    public WaypointVisibility getVisibility() {
        return visibility;
    }

    public double getTransitCharge() {
        return transitCharge;
    }

    public int getRoundedTransitCharge() {
        return Mth.m_14107_(transitCharge);
    }

    public int getMaximumTransitCharge() {
        // Read from the config on every call, so a changed maximum takes effect at the next clamp
        // in updateTransitCharge.
        return ModServerConfig.maximumTransitCharge.get();
    }

    public int getCooldownTicks() {
        return cooldownTicks;
    }

    public long getCreatedGameTime() {
        return createdGameTime;
    }

    public Direction getFacing() {
        return m_58900_().m_61143_(KineticWaypointBlock.HORIZONTAL_FACING);
    }

    public void notifyUpdate() {
        // Marks the entity changed; on a ServerLevel it also passes the position to
        // m_7726_().m_8450_ and calls m_7260_ with the unchanged state.
        m_6596_();
        if (f_58857_ instanceof ServerLevel serverLevel) {
            serverLevel.m_7726_().m_8450_(f_58858_);
            serverLevel.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    protected void write(CompoundTag tag, boolean clientPacket) {
        super.write(tag, clientPacket);
        // A missing id or owner is left out of the tag rather than written, and read turns the
        // absent key back into null.
        if (waypointId != null) {
            tag.m_128362_(ID_TAG, waypointId);
        }
        tag.m_128359_(NAME_TAG, getWaypointName());
        if (owner != null) {
            tag.m_128362_(OWNER_TAG, owner);
        }
        // Visibility is saved as its m_7912_ string and restored through
        // WaypointVisibility.byName.
        tag.m_128359_(VISIBILITY_TAG, visibility.m_7912_());
        tag.m_128347_(CHARGE_TAG, transitCharge);
        tag.m_128405_(COOLDOWN_TAG, cooldownTicks);
        tag.m_128356_(CREATED_TAG, createdGameTime);
        tag.m_128379_(DISABLED_TAG, disabled);
    }

    @Override
    protected void read(CompoundTag tag, boolean clientPacket) {
        super.read(tag, clientPacket);
        // lastRegistryRefresh is never read back, and clientPacket does not change which fields
        // are read.
        waypointId = tag.m_128403_(ID_TAG) ? tag.m_128342_(ID_TAG) : null;
        waypointName = tag.m_128461_(NAME_TAG);
        owner = tag.m_128403_(OWNER_TAG) ? tag.m_128342_(OWNER_TAG) : null;
        visibility = WaypointVisibility.byName(tag.m_128461_(VISIBILITY_TAG));
        transitCharge = tag.m_128459_(CHARGE_TAG);
        cooldownTicks = tag.m_128451_(COOLDOWN_TAG);
        createdGameTime = tag.m_128454_(CREATED_TAG);
        disabled = tag.m_128471_(DISABLED_TAG);
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        // Appends five lines after the superclass entries and always returns true.
        super.addToGoggleTooltip(tooltip, isPlayerSneaking);
        tooltip.add(Component.m_237113_("Kinetic Speed: ")
                .m_7220_(Component.m_237113_(Mth.m_14143_(Math.abs(getSpeed())) + " RPM")
                        .m_130940_(ChatFormatting.AQUA)));
        tooltip.add(Component.m_237113_("Transit Charge: ")
                .m_7220_(Component.m_237113_(getRoundedTransitCharge() + " / " + getMaximumTransitCharge() + " TC")
                        .m_130940_(ChatFormatting.GOLD)));
        tooltip.add(Component.m_237113_("Visibility: ")
                .m_7220_(Component.m_237115_("visibility.create_kinetic_waypoints." + visibility.m_7912_())
                        .m_130940_(ChatFormatting.YELLOW)));
        tooltip.add(Component.m_237113_("Waypoint Name: ")
                .m_7220_(Component.m_237113_(getWaypointName()).m_130940_(ChatFormatting.WHITE)));
        tooltip.add(Component.m_237113_("Status: ")
                .m_7220_(getStatus().translation().m_6881_().m_130940_(ChatFormatting.GREEN)));
        return true;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("screen.create_kinetic_waypoints.transit_network");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        // Builds the menu from the block position only; the extra client data travels separately
        // through openTransitScreen.
        return new KineticTransitMenu(containerId, inventory, f_58858_);
    }
}
