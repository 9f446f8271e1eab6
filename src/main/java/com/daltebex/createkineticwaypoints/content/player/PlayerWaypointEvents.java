package com.daltebex.createkineticwaypoints.content.player;

import com.daltebex.createkineticwaypoints.config.ModServerConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Carries waypoint data from the old player entity to its replacement when the player entity is
 * cloned.
 */
public final class PlayerWaypointEvents {

    private PlayerWaypointEvents() {}

    @SubscribeEvent
    public static void clonePlayer(PlayerEvent.Clone event) {
        // With the option off, nothing is copied here, and after a death the root that Forge
        // itself carries over in "PlayerPersisted" is emptied.
        if (!ModServerConfig.preserveDiscoveriesAfterDeath.get()) {
            if (event.isWasDeath()) {
                PlayerWaypointData.replaceRoot(event.getEntity(), new CompoundTag());
            }
            return;
        }
        PlayerWaypointData.replaceRoot(
                event.getEntity(),
                PlayerWaypointData.copyRoot(event.getOriginal()));
    }
}
