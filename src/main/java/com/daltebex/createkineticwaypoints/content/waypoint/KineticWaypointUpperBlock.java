package com.daltebex.createkineticwaypoints.content.waypoint;

import com.daltebex.createkineticwaypoints.registry.ModBlocks;
import com.daltebex.createkineticwaypoints.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The top half of the waypoint. It holds no data: every use and removal is passed to the lower
 * half below it.
 */
public class KineticWaypointUpperBlock extends Block {

    /**
     * Copied from the lower half when it is placed, so the model of both halves faces the same way.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public KineticWaypointUpperBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        // Same rule as the lower half: a block item in hand is placed instead.
        if (player.m_21120_(hand).m_41720_() instanceof BlockItem) {
            return InteractionResult.PASS;
        }
        return KineticWaypointBlock.findMasterPos(level, pos)
                .map(masterPos -> KineticWaypointBlock.useWaypoint(level, masterPos, player))
                .orElse(InteractionResult.PASS);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // The lower half is destroyed as if broken itself, so it drops the item and removes its
        // record. When the lower half was removed first, it is no longer below and nothing happens.
        if (state.m_60734_() != newState.m_60734_() && !level.f_46443_) {
            BlockPos lowerPos = pos.m_7495_();
            if (level.m_8055_(lowerPos).m_60713_(ModBlocks.KINETIC_WAYPOINT.get())) {
                level.m_46961_(lowerPos, true);
            }
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        return new ItemStack(ModItems.KINETIC_WAYPOINT.get());
    }
}
