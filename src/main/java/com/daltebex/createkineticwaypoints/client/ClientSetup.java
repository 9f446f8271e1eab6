/*
 * Client-side hooks, attached by the mod entry point only on the client, that bind the two menu
 * types to their screens, attach the waypoint block-entity renderer and register the three partial
 * models that the renderers draw.
 */
package com.daltebex.createkineticwaypoints.client;

import com.daltebex.createkineticwaypoints.registry.ModBlockEntities;
import com.daltebex.createkineticwaypoints.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public final class ClientSetup {

    private ClientSetup() {
    }

    public static void onClientSetup(FMLClientSetupEvent event) {
        // Screen binding is deferred with enqueueWork because the client setup event is dispatched
        // in parallel across mods.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModMenus.KINETIC_TRANSIT.get(),
                    (menu, inventory, title) -> new KineticTransitScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenus.WAYPOINT_CONFIGURATION.get(),
                    (menu, inventory, title) -> new WaypointConfigurationScreen(menu, inventory, title));
        });
    }

    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The constructor reference fits the provider signature; KineticWaypointRenderer ignores
        // the context it receives.
        event.registerBlockEntityRenderer(ModBlockEntities.KINETIC_WAYPOINT.get(), KineticWaypointRenderer::new);
    }

    /**
     * No blockstate references these partial models, so each one has to be registered here for the
     * renderers to have it loaded.
     */
    public static void registerAdditionalModels(ModelEvent.RegisterAdditional event) {
        event.register(ModPartialModels.KINETIC_WAYPOINT_SHAFT.modelLocation());
        event.register(ModPartialModels.KINETIC_CORE_COGWHEEL.modelLocation());
        event.register(ModPartialModels.KINETIC_CORE_STATUS_LAMP.modelLocation());
    }
}
