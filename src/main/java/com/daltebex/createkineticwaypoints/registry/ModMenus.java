/*
 * Registers the two menu types opened by the packets: kinetic_transit and waypoint_configuration.
 * IForgeMenuType.create lets the client build each menu with the extra buffer sent by the server,
 * such as the data OpenConfigPacket writes through writeClientData.
 */
package com.daltebex.createkineticwaypoints.registry;

import com.daltebex.createkineticwaypoints.content.menu.KineticTransitMenu;
import com.daltebex.createkineticwaypoints.content.menu.WaypointConfigurationMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
  private static final DeferredRegister<MenuType<?>> MENUS =
      DeferredRegister.create(ForgeRegistries.MENU_TYPES, "create_kinetic_waypoints");

  public static final RegistryObject<MenuType<KineticTransitMenu>> KINETIC_TRANSIT =
      MENUS.register(
          "kinetic_transit",
          () -> IForgeMenuType.create(KineticTransitMenu::new));

  public static final RegistryObject<MenuType<WaypointConfigurationMenu>> WAYPOINT_CONFIGURATION =
      MENUS.register(
          "waypoint_configuration",
          () -> IForgeMenuType.create(WaypointConfigurationMenu::new));

  private ModMenus() {}

  /**
   * Must be called with the mod event bus before registry events fire. Until then, get() on
   * KINETIC_TRANSIT or WAYPOINT_CONFIGURATION cannot return a value.
   */
  public static void register(IEventBus modEventBus) {
    MENUS.register(modEventBus);
  }
}
