/*
 * Draws the two-block waypoint as an item. The lower and upper block states are built with a fixed
 * facing and drawn one block apart, and a cogwheel partial that does not turn is added inside the
 * lower block's chamber. The whole model is first offset by CENTER_OFFSET, half a block, so the
 * two-block-tall shape sits centered in item displays. The cogwheel placement constants repeat the
 * values used by the world renderer, so the item's gear lines up with the placed block's gear; a
 * fixed tilt is used instead of an animated angle.
 */
package com.daltebex.createkineticwaypoints.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlock;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointUpperBlock;
import com.daltebex.createkineticwaypoints.registry.ModBlocks;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.AxisAngle4f;
import org.joml.Quaternionf;

/**
 * Has no block entity to read, so everything it draws is derived from block states built on each
 * call.
 */
public class KineticWaypointItemRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * One facing is shared by both halves and by the chamber offset, so the item shows the same
     * side in every display context.
     */
    private static final Direction ITEM_FACING = Direction.NORTH;
    private static final float CENTER_OFFSET = -0.5F;

    /**
     * Cogwheel placement in pixels (1/16 block): centered sideways, 9.5 up and 3.6 deep along the
     * facing, scaled to 0.55, the same values KineticWaypointRenderer uses.
     */
    private static final float COGWHEEL_SIDE_OFFSET = 0.0f;
    private static final float COGWHEEL_Y_OFFSET = 9.5f;
    private static final float COGWHEEL_DEPTH = 3.6f;
    private static final float COGWHEEL_SCALE = 0.55f;
    /**
     * Fixed tilt in degrees about the Z axis; the item has no block entity and so no kinetic speed
     * to animate.
     */
    private static final float STATIC_COGWHEEL_ANGLE = 25.0f;

    public KineticWaypointItemRenderer(BlockEntityRenderDispatcher dispatcher, EntityModelSet modelSet) {
        super(dispatcher, modelSet);
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack,
                          MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Outer pose level; the matching call at the end undoes the centering offset, leaving the
        // caller's pose unchanged.
        poseStack.m_85836_();
        poseStack.m_85837_(0.0D, CENTER_OFFSET, 0.0D);

        // Both states start from the block defaults with only the facing property set; every other
        // property keeps its default value.
        BlockState lowerState = ModBlocks.KINETIC_WAYPOINT.get().m_49966_()
                .m_61124_(KineticWaypointBlock.HORIZONTAL_FACING, ITEM_FACING);
        BlockState upperState = ModBlocks.KINETIC_WAYPOINT_UPPER.get().m_49966_()
                .m_61124_(KineticWaypointUpperBlock.FACING, ITEM_FACING);

        Minecraft.m_91087_().m_91289_()
                .m_110912_(lowerState, poseStack, bufferSource, packedLight, OverlayTexture.f_118083_);

        // Nested pose level, so the one-block raise applies only to the upper half; it is closed
        // before the cogwheel so the gear is placed relative to the lower block.
        poseStack.m_85836_();
        poseStack.m_85837_(0.0D, 1.0D, 0.0D);

        Minecraft.m_91087_().m_91289_()
                .m_110912_(upperState, poseStack, bufferSource, packedLight, OverlayTexture.f_118083_);

        poseStack.m_85849_();

        // Solo la rueda
        renderStaticCogwheel(lowerState, poseStack, bufferSource, packedLight);

        poseStack.m_85849_();
    }

    /**
     * Moves into the chamber, then tilts and scales about the block center; the order matters
     * because each transform applies in the frame left by the previous one.
     */
    private static void renderStaticCogwheel(BlockState state, PoseStack poseStack,
                                             MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        translateIntoChamber(poseStack, ITEM_FACING, COGWHEEL_SIDE_OFFSET, COGWHEEL_Y_OFFSET, COGWHEEL_DEPTH);

        // Moving to the center, rotating and scaling, then moving back by the same 0.5 makes the
        // 25 degree tilt and the 0.55 scale pivot on the block center instead of its corner.
        poseStack.m_85837_(0.5D, 0.5D, 0.5D);
        poseStack.m_252781_(new Quaternionf(new AxisAngle4f(
                (float) Math.toRadians(STATIC_COGWHEEL_ANGLE), 0.0f, 0.0f, 1.0f)));
        poseStack.m_85841_(COGWHEEL_SCALE, COGWHEEL_SCALE, COGWHEEL_SCALE);
        poseStack.m_85837_(-0.5D, -0.5D, -0.5D);

        // Oriented by the lower state's shaft connection face, the same face the world renderer
        // uses for its gear.
        SuperByteBuffer cogwheel = CachedBuffers.partialFacingVertical(
                ModPartialModels.KINETIC_CORE_COGWHEEL,
                state,
                KineticWaypointBlock.getShaftConnectionFace(state));

        cogwheel.light(packedLight)
                .renderInto(poseStack, bufferSource.m_6299_(RenderType.m_110457_()));

        poseStack.m_85849_();
    }

    /**
     * Converts pixel offsets to block units by dividing by 16: depth follows the front face, the
     * side offset follows the face from m_122427_, and the height is vertical. For example, depth
     * 3.6 becomes 0.225 of a block and height 9.5 becomes 0.59375.
     */
    private static void translateIntoChamber(PoseStack poseStack, Direction frontFace,
                                             float sideOffsetPixels, float yOffsetPixels, float depthPixels) {
        Direction side = frontFace.m_122427_();
        double x = (frontFace.m_122429_() * depthPixels + side.m_122429_() * sideOffsetPixels) / 16.0D;
        double z = (frontFace.m_122431_() * depthPixels + side.m_122431_() * sideOffsetPixels) / 16.0D;
        poseStack.m_85837_(x, yOffsetPixels / 16.0D, z);
    }
}
