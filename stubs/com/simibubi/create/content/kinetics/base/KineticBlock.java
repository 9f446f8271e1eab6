// Stand-in for Create's com.simibubi.create.content.kinetics.base.KineticBlock.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class KineticBlock extends Block implements IRotate {

    public KineticBlock(Properties properties) {
        super(properties);
    }

    /** Create asks this when a state changes, to know whether the network must be rebuilt. */
    protected boolean areStatesKineticallyEquivalent(BlockState oldState, BlockState newState) {
        return oldState.m_60734_() == newState.m_60734_();
    }
}
