/*
 * Static holders for the three partial models that ClientSetup registers and the waypoint
 * renderers draw, each created once when the class is initialized.
 */
package com.daltebex.createkineticwaypoints.client;

import com.daltebex.createkineticwaypoints.CreateKineticWaypoints;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.resources.ResourceLocation;

public final class ModPartialModels {

    public static final PartialModel KINETIC_WAYPOINT_SHAFT = PartialModel.of(new ResourceLocation(
            CreateKineticWaypoints.MOD_ID, "block/kinetic_waypoint_shaft"
    ));

    /**
     * Resolved in Create's namespace rather than this mod's, so this model comes from Create's
     * resources; the shaftless variant draws the gear without a shaft of its own.
     */
    public static final PartialModel KINETIC_CORE_COGWHEEL = PartialModel.of(new ResourceLocation(
            "create", "block/cogwheel_shaftless"
    ));

    public static final PartialModel KINETIC_CORE_STATUS_LAMP = PartialModel.of(new ResourceLocation(
            CreateKineticWaypoints.MOD_ID, "block/kinetic_core_status_lamp"
    ));

    private ModPartialModels() {
    }
}
