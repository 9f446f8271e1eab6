/*
 * Mod entry point: the constructor registers the mod's registries, configs and event listeners
 * while loading, and common setup later registers networking and the waypoint block's stress
 * impact. Blocks, items, block entities, menus and creative tabs are registered in the
 * constructor, before any setup event fires, so ModBlocks.KINETIC_WAYPOINT can be resolved by the
 * time commonSetup runs. Client-only listeners are attached only on the client distribution.
 * Player waypoint handlers go on the global Forge bus rather than the mod bus.
 */
package com.daltebex.createkineticwaypoints;

import com.mojang.logging.LogUtils;
import com.simibubi.create.api.stress.BlockStressValues;
import com.daltebex.createkineticwaypoints.client.ClientSetup;
import com.daltebex.createkineticwaypoints.config.ModClientConfig;
import com.daltebex.createkineticwaypoints.config.ModServerConfig;
import com.daltebex.createkineticwaypoints.content.player.PlayerWaypointEvents;
import com.daltebex.createkineticwaypoints.network.ModNetworking;
import com.daltebex.createkineticwaypoints.registry.ModBlockEntities;
import com.daltebex.createkineticwaypoints.registry.ModBlocks;
import com.daltebex.createkineticwaypoints.registry.ModCreativeTabs;
import com.daltebex.createkineticwaypoints.registry.ModItems;
import com.daltebex.createkineticwaypoints.registry.ModMenus;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(CreateKineticWaypoints.MOD_ID)
public class CreateKineticWaypoints {

    public static final String MOD_ID = "create_kinetic_waypoints";
    public static final Logger LOGGER = LogUtils.getLogger();

    public CreateKineticWaypoints() {
        // Lifecycle events such as common and client setup arrive on this mod-scoped bus, separate
        // from the gameplay events on MinecraftForge.EVENT_BUS.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.register(modBus);
        ModItems.register(modBus);
        ModBlockEntities.register(modBus);
        ModMenus.register(modBus);
        ModCreativeTabs.register(modBus);
        // The server config supplies stressImpact, which the stress registration in commonSetup
        // reads.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, ModServerConfig.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ModClientConfig.SPEC);

        modBus.addListener(this::commonSetup);

        // Both the dist check and the nested DistExecutor lambda guard this block, so
        // ClientSetup's references to screens and renderers are reached only on a client.
        if (FMLEnvironment.dist.isClient()) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                modBus.addListener(ClientSetup::onClientSetup);
                modBus.addListener(ClientSetup::registerAdditionalModels);
                modBus.addListener(ClientSetup::registerRenderers);
            });
        }

        MinecraftForge.EVENT_BUS.register(PlayerWaypointEvents.class);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork runs the body on the main thread after the parallel setup phase, so these
        // registrations do not run concurrently with other mods' setup.
        event.enqueueWork(() -> {
            ModNetworking.register();
            // The supplier reads the config value on each call instead of capturing it once, so
            // the impact follows the server config value loaded at the time of the query.
            BlockStressValues.IMPACTS.register(ModBlocks.KINETIC_WAYPOINT.get(),
                    () -> ModServerConfig.stressImpact.get());
        });
    }
}
