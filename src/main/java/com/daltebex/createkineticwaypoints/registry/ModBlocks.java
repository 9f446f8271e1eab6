package com.daltebex.createkineticwaypoints.registry;

import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlock;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointUpperBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
  private static final DeferredRegister<Block> BLOCKS =
      DeferredRegister.create(ForgeRegistries.BLOCKS, "create_kinetic_waypoints");

  /**
   * The lower half: kinetic, holds the block entity and is what the item places. noOcclusion
   * because its shape leaves the chamber open.
   */
  public static final RegistryObject<KineticWaypointBlock> KINETIC_WAYPOINT =
      BLOCKS.register(
          "kinetic_waypoint",
          () ->
              new KineticWaypointBlock(
                  BlockBehaviour.Properties.m_284310_().m_60978_(3.5F).m_60955_()));

  /** The upper half, placed only by the lower half's setPlacedBy, so it has no item. */
  public static final RegistryObject<KineticWaypointUpperBlock> KINETIC_WAYPOINT_UPPER =
      BLOCKS.register(
          "kinetic_waypoint_upper",
          () ->
              new KineticWaypointUpperBlock(
                  BlockBehaviour.Properties.m_284310_().m_60978_(3.5F).m_60955_()));

  private ModBlocks() {}

  public static void register(IEventBus modEventBus) {
    BLOCKS.register(modEventBus);
  }
}
