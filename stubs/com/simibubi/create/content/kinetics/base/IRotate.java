// Stand-in for Create's com.simibubi.create.content.kinetics.base.IRotate: how a block joins a kinetic network.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public interface IRotate {

    Direction.Axis getRotationAxis(BlockState state);

    boolean hasShaftTowards(LevelReader level, BlockPos pos, BlockState state, Direction face);
}
