/*
 * Registers the kinetic_waypoint block entity type through a DeferredRegister under the
 * create_kinetic_waypoints namespace. register must receive the mod event bus, or the entry is
 * never created and KINETIC_WAYPOINT cannot be resolved.
 */
package com.daltebex.createkineticwaypoints.registry;

import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
  private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
      DeferredRegister.create(
          ForgeRegistries.BLOCK_ENTITY_TYPES, "create_kinetic_waypoints");

  /**
   * The supplier runs during registration and calls ModBlocks.KINETIC_WAYPOINT.get(), so that
   * block must be registered first. The type is bound to that single block, and m_58966_ is given
   * null.
   */
  public static final RegistryObject<BlockEntityType<KineticWaypointBlockEntity>>
      KINETIC_WAYPOINT =
          BLOCK_ENTITIES.register(
              "kinetic_waypoint",
              () ->
                  BlockEntityType.Builder.m_155273_(
                          KineticWaypointBlockEntity::new, ModBlocks.KINETIC_WAYPOINT.get())
                      .m_58966_(null));

  private ModBlockEntities() {}

  public static void register(IEventBus modEventBus) {
    BLOCK_ENTITIES.register(modEventBus);
  }
}
