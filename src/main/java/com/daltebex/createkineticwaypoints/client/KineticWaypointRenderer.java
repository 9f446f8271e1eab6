/*
 * Renders the placed waypoint's moving parts every frame: a scaled cogwheel inside the front
 * chamber that turns with the block's kinetic angle, a tinted status lamp beside it, and the shaft
 * partial on the connection face. The front face orients the chamber offsets. The shaft connection
 * face orients the cogwheel and the shaft and also gives the rotation axis. The cogwheel angle is
 * forced to zero when the block is overstressed or stopped, while the shaft goes straight through
 * Create's rotating-buffer helper. The cogwheel and the lamp are each drawn inside their own
 * paired pose-stack calls, so chamber offsets never carry over to the shaft.
 */
package com.daltebex.createkineticwaypoints.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlock;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointBlockEntity;
import com.daltebex.createkineticwaypoints.content.waypoint.KineticWaypointStatus;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class KineticWaypointRenderer implements BlockEntityRenderer<KineticWaypointBlockEntity> {

    // Configuración visual de la rueda y de la luz de estado, en píxeles
    private static final float MAIN_GEAR_Y_OFFSET = 9.5f;
    /**
     * These gear values match the item renderer's, so the held and placed versions line up; the
     * 0.55 scale shrinks Create's cogwheel to fit inside the chamber.
     */
    private static final float MAIN_GEAR_DEPTH = 3.6f;
    private static final float COGWHEEL_SCALE = 0.55f;
    /**
     * The lamp sits 4.5 pixels to the side of the gear's center line, 4 up and 5.25 deep.
     */
    private static final float STATUS_LAMP_SIDE_OFFSET = 4.5f;
    private static final float STATUS_LAMP_Y_OFFSET = 4.0f;
    private static final float STATUS_LAMP_DEPTH = 5.25f;

    /**
     * The context is unused; the renderer keeps no state, and all the work happens in static
     * helpers.
     */
    public KineticWaypointRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(KineticWaypointBlockEntity waypoint, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        Level level = waypoint.m_58904_();
        // A block entity with no level draws nothing, not even the shaft.
        if (level == null) {
            return;
        }

        BlockState state = waypoint.m_58900_();
        Direction frontFace = state.m_61143_(KineticWaypointBlock.HORIZONTAL_FACING);
        // This face, computed by the block class, sets the orientation of both the shaft and the
        // cogwheel, and its axis becomes the gear's rotation axis.
        Direction shaftFace = KineticWaypointBlock.getShaftConnectionFace(state);

        // 1. Renderizamos la rueda y la luz dentro de la cámara
        renderKineticCore(waypoint, state, frontFace, shaftFace, poseStack, bufferSource, packedLight);

        // 2. Renderizamos el eje real
        renderRealShaft(waypoint, state, shaftFace, poseStack, bufferSource, packedLight);
    }

    private static void renderKineticCore(KineticWaypointBlockEntity waypoint, BlockState state, Direction frontFace,
                                          Direction shaftFace, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Taking the axis from the shaft face makes the gear spin about the same axis as the shaft
        // that drives it.
        Direction.Axis axis = shaftFace.m_122434_();
        float baseAngle = mechanicalAngle(waypoint, axis);

        // Renderizar solamente la rueda
        renderRotatingPartial(waypoint, state, frontFace, shaftFace, axis, ModPartialModels.KINETIC_CORE_COGWHEEL,
                poseStack, bufferSource, packedLight, 0f, MAIN_GEAR_Y_OFFSET, MAIN_GEAR_DEPTH,
                COGWHEEL_SCALE, baseAngle);

        // The lamp is drawn after the gear with its own offsets and ignores the rotation angle.
        renderStatusLamp(waypoint, state, frontFace, poseStack, bufferSource, packedLight);
    }

    /**
     * The shaft gets no chamber offset or scale and is not subject to the zero-angle rule in
     * mechanicalAngle; Create's helper handles its rotation from the block entity.
     */
    private static void renderRealShaft(KineticWaypointBlockEntity waypoint, BlockState state,
                                        Direction shaftFace, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        SuperByteBuffer shaft = CachedBuffers.partialFacing(ModPartialModels.KINETIC_WAYPOINT_SHAFT, state, shaftFace);

        KineticBlockEntityRenderer.renderRotatingBuffer(
                waypoint, shaft, poseStack, bufferSource.m_6299_(RenderType.m_110457_()), packedLight
        );
    }

    /**
     * Generic helper: it offsets into the chamber, optionally scales about the block center, then
     * applies Create's kinetic rotation by angle about axis before drawing. Its only caller passes
     * a side offset of 0, which centers the gear.
     */
    private static void renderRotatingPartial(KineticWaypointBlockEntity waypoint, BlockState state, Direction frontFace,
                                              Direction partialFacing, Direction.Axis axis, PartialModel partial,
                                              PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                                              float sideOffsetPixels, float yOffsetPixels, float depthPixels,
                                              float scale, float angle) {
        poseStack.m_85836_();
        translateIntoChamber(poseStack, frontFace, sideOffsetPixels, yOffsetPixels, depthPixels);

        // With a scale of exactly 1, the three centered-scale transforms are skipped; any other
        // value, such as 0.55, shrinks the model around the block center rather than its corner.
        if (scale != 1.0f) {
            poseStack.m_85837_(0.5D, 0.5D, 0.5D);
            poseStack.m_85841_(scale, scale, scale);
            poseStack.m_85837_(-0.5D, -0.5D, -0.5D);
        }

        // The partial is oriented toward partialFacing first; kineticRotationTransform then
        // rotates it by angle around axis and applies packedLight.
        SuperByteBuffer buffer = CachedBuffers.partialFacingVertical(partial, state, partialFacing);
        KineticBlockEntityRenderer.kineticRotationTransform(buffer, waypoint, axis, angle, packedLight)
                .renderInto(poseStack, bufferSource.m_6299_(RenderType.m_110457_()));
        poseStack.m_85849_();
    }

    /**
     * The lamp does not rotate: it is oriented by the front face and tinted by the block entity's
     * current status before drawing.
     */
    private static void renderStatusLamp(KineticWaypointBlockEntity waypoint, BlockState state, Direction frontFace,
                                         PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        translateIntoChamber(poseStack, frontFace, STATUS_LAMP_SIDE_OFFSET, STATUS_LAMP_Y_OFFSET, STATUS_LAMP_DEPTH);
        SuperByteBuffer lamp = CachedBuffers.partialFacing(ModPartialModels.KINETIC_CORE_STATUS_LAMP, state, frontFace);
        applyStatusColor(lamp, waypoint.getStatus());
        lamp.light(packedLight)
                .overlay(OverlayTexture.f_118083_)
                .renderInto(poseStack, bufferSource.m_6299_(RenderType.m_110457_()));
        poseStack.m_85849_();
    }

    /**
     * Returns 0, a fixed pose, when the block is overstressed or its speed is zero, since
     * abs(speed) <= 0 holds only for zero. Any other speed, for example -32, uses Create's angle
     * for this block entity's position.
     */
    private static float mechanicalAngle(KineticWaypointBlockEntity waypoint, Direction.Axis axis) {
        if (waypoint.isOverStressed() || Math.abs(waypoint.getSpeed()) <= 0.0f) {
            return 0.0f;
        }
        return KineticBlockEntityRenderer.getAngleForBe(waypoint, waypoint.m_58899_(), axis);
    }

    /**
     * Same pixel-to-block conversion as the item renderer. For the lamp, depth 5.25 becomes
     * 0.328125, side 4.5 becomes 0.28125 and height 4 becomes 0.25 of a block.
     */
    private static void translateIntoChamber(PoseStack poseStack, Direction frontFace,
                                             float sideOffsetPixels, float yOffsetPixels, float depthPixels) {
        Direction side = frontFace.m_122427_();
        double x = (frontFace.m_122429_() * depthPixels + side.m_122429_() * sideOffsetPixels) / 16.0D;
        double z = (frontFace.m_122431_() * depthPixels + side.m_122431_() * sideOffsetPixels) / 16.0D;
        poseStack.m_85837_(x, yOffsetPixels / 16.0D, z);
    }

    /**
     * Maps each listed status to an opaque RGBA tint: grey for no power, amber-brown for low
     * speed, orange while charging, green when ready, bright red when overstressed and dark red
     * when disabled. Any status not listed leaves the lamp's color untouched, and a null status
     * throws when the switch runs.
     */
    private static void applyStatusColor(SuperByteBuffer lamp, KineticWaypointStatus status) {
        switch (status) {
            case NO_POWER -> lamp.color(95, 95, 90, 255);
            case SPEED_TOO_LOW -> lamp.color(178, 112, 36, 255);
            case CHARGING -> lamp.color(228, 124, 38, 255);
            case READY -> lamp.color(70, 190, 126, 255);
            case OVERSTRESSED -> lamp.color(210, 42, 35, 255);
            case DISABLED -> lamp.color(90, 18, 18, 255);
        }
    }
}
