/*
 * Declares the mod's one creative tab and registers it through a DeferredRegister once register is
 * handed the mod event bus.
 */
package com.daltebex.createkineticwaypoints.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
  private static final DeferredRegister<CreativeModeTab> TABS =
      DeferredRegister.create(Registries.f_279569_, "create_kinetic_waypoints");

  /**
   * The icon and the display lambda both call ModItems.KINETIC_WAYPOINT.get() only when invoked,
   * so the item just needs to exist by the time the tab is built or shown. The tab lists that one
   * item only.
   */
  public static final RegistryObject<CreativeModeTab> MAIN =
      TABS.register(
          "main",
          () ->
              CreativeModeTab.builder()
                  .m_257941_(Component.m_237115_("itemGroup.create_kinetic_waypoints.main"))
                  .m_257737_(() -> new ItemStack(ModItems.KINETIC_WAYPOINT.get()))
                  .m_257501_(
                      (displayParameters, output) ->
                          output.m_246326_(ModItems.KINETIC_WAYPOINT.get()))
                  .m_257652_());

  private ModCreativeTabs() {}

  public static void register(IEventBus modEventBus) {
    TABS.register(modEventBus);
  }
}
