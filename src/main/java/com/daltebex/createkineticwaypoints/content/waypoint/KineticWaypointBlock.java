/*
 * Defines the lower half of a two-block waypoint, which carries the block entity and takes
 * rotation through one shaft face. Placement first checks the space above, then puts the upper
 * block there with the same facing and initializes the block entity. Breaking the lower half
 * unregisters the waypoint and clears the upper block. Right-clicks go through useWaypoint, which
 * initializes the entity if needed, records discovery through WaypointNetworkManager and opens the
 * transit screen; findMasterPos lets either half resolve to the lower position. Collision and
 * outline shapes are built once per horizontal facing by rotating north-facing pixel boxes.
 */
package com.daltebex.createkineticwaypoints.content.waypoint;

import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.foundation.block.IBE;
import com.daltebex.createkineticwaypoints.content.menu.KineticTransitMenu;
import com.daltebex.createkineticwaypoints.content.network.WaypointNetworkManager;
import com.daltebex.createkineticwaypoints.registry.ModBlockEntities;
import com.daltebex.createkineticwaypoints.registry.ModBlocks;
import com.daltebex.createkineticwaypoints.registry.ModItems;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public class KineticWaypointBlock extends HorizontalKineticBlock implements IBE<KineticWaypointBlockEntity> {

    /**
     * Pixel-space boxes (0 to 16 per axis), each stored as minX, minY, minZ, maxX, maxY, maxZ and
     * laid out for the NORTH facing; createShapes rotates them into the other three facings.
     */
    private static final double[][] SHAPE_BOXES = {
            { 1.0, 0.0, 1.0, 15.0, 3.0, 15.0 },
            { 2.0, 3.0, 2.0, 14.0, 5.0, 14.0 },
            { 3.0, 5.0, 3.0, 13.0, 6.0, 13.0 },
            { 2.0, 6.0, 2.0, 14.0, 11.0, 14.0 },
            { 2.0, 11.0, 2.0, 3.5, 16.0, 14.0 },
            { 12.5, 11.0, 2.0, 14.0, 16.0, 14.0 },
            { 3.5, 11.0, 4.0, 12.5, 16.0, 14.0 },
            { 5.0, 9.75, 13.0, 11.0, 10.75, 16.0 },
            { 5.0, 5.25, 13.0, 11.0, 6.25, 16.0 },
            { 5.0, 6.25, 13.0, 6.0, 9.75, 16.0 },
            { 10.0, 6.25, 13.0, 11.0, 9.75, 16.0 }
    };
    /**
     * Built during class initialization, so it must stay declared after SHAPE_BOXES: static fields
     * initialize in order, and createShapes would otherwise read a null array.
     */
    private static final Map<Direction, VoxelShape> SHAPES = createShapes();

    public KineticWaypointBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Sets NORTH as the facing of the default state, which m_5573_ later starts from when it
        // sets the placement facing.
        m_49959_(m_49966_().m_61124_(HORIZONTAL_FACING, Direction.NORTH));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Looks up the prebuilt shape for the current facing; m_6079_ returns the same map entry,
        // so both shape queries always agree.
        return SHAPES.get(state.m_61143_(HORIZONTAL_FACING));
    }

    @Override
    public VoxelShape m_6079_(BlockState state, BlockGetter level, BlockPos pos) {
        return SHAPES.get(state.m_61143_(HORIZONTAL_FACING));
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        return getShaftConnectionFace(state).m_122434_();
    }

    /**
     * The only face that accepts a shaft, derived from HORIZONTAL_FACING with m_122424_;
     * hasShaftTowards and getRotationAxis both go through this method, so the connection face and
     * the rotation axis cannot diverge.
     */
    public static Direction getShaftConnectionFace(BlockState state) {
        return state.m_61143_(HORIZONTAL_FACING).m_122424_();
    }

    @Override
    public boolean hasShaftTowards(LevelReader level, BlockPos pos, BlockState state, Direction face) {
        return face == getShaftConnectionFace(state);
    }

    @Override
    protected boolean areStatesKineticallyEquivalent(BlockState oldState, BlockState newState) {
        // Only a change of block or facing counts as kinetically different, so changes to other
        // properties are treated as equivalent by the kinetic base class.
        return oldState.m_60734_() == newState.m_60734_()
                && oldState.m_61143_(HORIZONTAL_FACING) == newState.m_61143_(HORIZONTAL_FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos pos = context.m_8083_();
        // Refuses placement when the state at pos.m_7494_(), where m_6402_ later puts the upper
        // half, fails m_247087_; returning null yields no state, so nothing is placed.
        if (!context.m_43725_().m_8055_(pos.m_7494_()).m_247087_()) {
            Player player = context.m_43723_();
            if (player != null && !context.m_43725_().f_46443_) {
                player.m_5661_(Component.m_237115_("message.create_kinetic_waypoints.not_enough_space"), true);
            }
            return null;
        }
        // The facing is m_122424_ of the context's m_8125_ direction, and getShaftConnectionFace
        // derives the shaft face from it.
        return m_49966_().m_61124_(HORIZONTAL_FACING, context.m_8125_().m_122424_());
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // The upper block and the block entity setup are skipped when f_46443_ is set.
        if (level.f_46443_) {
            return;
        }

        // The upper block copies this block's facing so both halves line up; m_6810_ removes it
        // again when this block is replaced.
        BlockState upper = ModBlocks.KINETIC_WAYPOINT_UPPER.get()
                .m_49966_()
                .m_61124_(KineticWaypointUpperBlock.FACING, state.m_61143_(HORIZONTAL_FACING));
        level.m_7731_(pos.m_7494_(), upper, 3);

        if (level.m_7702_(pos) instanceof KineticWaypointBlockEntity waypoint) {
            // A placer that is not a Player passes null, so no owner is recorded.
            waypoint.initialize(placer instanceof Player player ? player : null);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        // Holding any BlockItem passes the interaction on, so blocks can be placed against the
        // waypoint instead of opening the screen.
        if (held.m_41720_() instanceof BlockItem) {
            return InteractionResult.PASS;
        }
        return useWaypoint(level, pos, player);
    }

    /**
     * Takes the lower position explicitly; findMasterPos produces that position from either half.
     */
    public static InteractionResult useWaypoint(Level level, BlockPos masterPos, Player player) {
        // The f_46443_ side only reports SUCCESS; all the real work happens on the other side, and
        // only for a ServerPlayer.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.CONSUME;
        }

        // A missing or different block entity at masterPos sends a data_missing message and stops
        // before anything opens.
        if (!(level.m_7702_(masterPos) instanceof KineticWaypointBlockEntity waypoint)) {
            player.m_5661_(Component.m_237115_("message.create_kinetic_waypoints.data_missing"), true);
            return InteractionResult.CONSUME;
        }

        // Assigns an id and registers the waypoint on first use, with this player as owner if none
        // is set, for block entities that never ran initialize.
        if (waypoint.getWaypointId() == null) {
            waypoint.initialize(player);
        }
        // Discovery is recorded before the screen opens, so the client data written in
        // openTransitScreen is produced after it.
        WaypointNetworkManager.tryDiscover(serverPlayer, waypoint);
        openTransitScreen(serverPlayer, waypoint);
        return InteractionResult.CONSUME;
    }

    public static void openTransitScreen(ServerPlayer player, KineticWaypointBlockEntity waypoint) {
        // The menu's client data is written into the open-screen packet.
        NetworkHooks.openScreen(player, waypoint,
                buffer -> KineticTransitMenu.writeClientData(buffer, player, waypoint));
    }

    /**
     * Maps the lower block to its own position and the upper block to pos.m_7495_(); any other
     * block yields empty.
     */
    public static Optional<BlockPos> findMasterPos(BlockGetter level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60713_(ModBlocks.KINETIC_WAYPOINT.get())) {
            return Optional.of(pos);
        }
        if (state.m_60713_(ModBlocks.KINETIC_WAYPOINT_UPPER.get())) {
            return Optional.of(pos.m_7495_());
        }
        return Optional.empty();
    }

    @Override
    public Class<KineticWaypointBlockEntity> getBlockEntityClass() {
        return KineticWaypointBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends KineticWaypointBlockEntity> getBlockEntityType() {
        return ModBlockEntities.KINETIC_WAYPOINT.get();
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotates only the facing; the shaft face follows because it is derived from the facing.
        return state.m_61124_(HORIZONTAL_FACING, rotation.m_55954_(state.m_61143_(HORIZONTAL_FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Turns the mirror into a rotation of the current facing with m_54846_, then applies it
        // through m_6843_.
        return m_6843_(state, mirror.m_54846_(state.m_61143_(HORIZONTAL_FACING)));
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // Always yields the waypoint item, whatever the position or state.
        return new ItemStack(ModItems.KINETIC_WAYPOINT.get());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Runs only when the block itself changes, not for a state change of the same block, and
        // only when f_46443_ is false.
        if (state.m_60734_() != newState.m_60734_() && !level.f_46443_) {
            if (level.m_7702_(pos) instanceof KineticWaypointBlockEntity waypoint && waypoint.getWaypointId() != null) {
                // An entity without an id never reached the register call in initialize, so only
                // entities with an id are removed.
                WaypointNetworkManager.remove((ServerLevel) level, waypoint.getWaypointId());
            }

            BlockPos upperPos = pos.m_7494_();
            // Clears the upper position only if it still holds the upper block, so an unrelated
            // block placed there is left alone.
            if (level.m_8055_(upperPos).m_60713_(ModBlocks.KINETIC_WAYPOINT_UPPER.get())) {
                level.m_7731_(upperPos, Blocks.f_50016_.m_49966_(), 35);
            }
        }
        // The superclass call runs in every case, including same-block state changes and the
        // f_46443_ side.
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    private static Map<Direction, VoxelShape> createShapes() {
        // Combine all boxes into a single optimized shape per facing.
        EnumMap<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);
        // Only the four horizontal facings get an entry; SHAPES.get with any other direction
        // returns null.
        for (Direction facing : new Direction[] { Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST }) {
            VoxelShape shape = Shapes.m_83040_();
            for (double[] box : SHAPE_BOXES) {
                shape = Shapes.m_83110_(shape, rotateBox(box, facing));
            }
            shapes.put(facing, shape.m_83296_());
        }
        return shapes;
    }

    private static VoxelShape rotateBox(double[] box, Direction facing) {
        double minX = box[0];
        double minY = box[1];
        double minZ = box[2];
        double maxX = box[3];
        double maxY = box[4];
        double maxZ = box[5];

        // Each pass turns the box a quarter turn and leaves the Y bounds unchanged. For EAST, the
        // box (2, 11, 2, 3.5, 16, 14) becomes minX 16-14=2, minZ 2, maxX 16-2=14, maxZ 3.5, which
        // moves that wall from the low-X edge to the low-Z edge.
        for (int i = 0; i < clockwiseTurnsFromNorth(facing); i++) {
            double oldMinX = minX;
            double oldMinZ = minZ;
            double oldMaxX = maxX;
            double oldMaxZ = maxZ;
            // Rotate a quarter turn clockwise around the block center.
            minX = 16.0 - oldMaxZ;
            minZ = oldMinX;
            maxX = 16.0 - oldMinZ;
            maxZ = oldMaxX;
        }
        return Block.m_49796_(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * NORTH, and any non-horizontal direction, falls to the default of zero turns, which leaves
     * the boxes unrotated.
     */
    private static int clockwiseTurnsFromNorth(Direction facing) {
        return switch (facing) {
            case EAST -> 1;
            case SOUTH -> 2;
            case WEST -> 3;
            default -> 0;
        };
    }
}
