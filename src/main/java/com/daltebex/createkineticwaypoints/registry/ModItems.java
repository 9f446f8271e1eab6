package com.daltebex.createkineticwaypoints.registry;

import com.daltebex.createkineticwaypoints.client.KineticWaypointItemRenderer;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
  private static final DeferredRegister<Item> ITEMS =
      DeferredRegister.create(ForgeRegistries.ITEMS, "create_kinetic_waypoints");

  /**
   * The item model is builtin/entity, so the item is drawn only by the renderer handed out here.
   * Forge calls initializeClient on the client alone, so the renderer class never loads on a
   * server; the renderer itself is made on first use, once Minecraft exists.
   */
  public static final RegistryObject<Item> KINETIC_WAYPOINT =
      ITEMS.register(
          "kinetic_waypoint",
          () ->
              new BlockItem(ModBlocks.KINETIC_WAYPOINT.get(), new Item.Properties()) {
                @Override
                public void initializeClient(Consumer<IClientItemExtensions> consumer) {
                  consumer.accept(
                      new IClientItemExtensions() {
                        private KineticWaypointItemRenderer renderer;

                        @Override
                        public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                          if (renderer == null) {
                            renderer =
                                new KineticWaypointItemRenderer(
                                    Minecraft.m_91087_().m_167982_(),
                                    Minecraft.m_91087_().m_167973_());
                          }
                          return renderer;
                        }
                      });
                }
              });

  private ModItems() {}

  public static void register(IEventBus modEventBus) {
    ITEMS.register(modEventBus);
  }
}
