// Stand-in for Create's com.simibubi.create.content.kinetics.base.HorizontalKineticBlock: a kinetic block with a
// horizontal facing.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Unlike Create's class, this stub neither picks the facing on placement nor rotates or mirrors
 * it.
 */
public abstract class HorizontalKineticBlock extends KineticBlock {
    public static final DirectionProperty HORIZONTAL_FACING = BlockStateProperties.f_61374_;

    public HorizontalKineticBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(HORIZONTAL_FACING);
        super.m_7926_(builder);
    }
}
