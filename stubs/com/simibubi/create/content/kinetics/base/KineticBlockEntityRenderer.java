// Stand-in for Create's com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer: turns a part by the
// block entity's speed.
package com.simibubi.create.content.kinetics.base;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntityRenderer<T extends KineticBlockEntity> {

    public static void renderRotatingBuffer(KineticBlockEntity blockEntity, SuperByteBuffer buffer, PoseStack poseStack,
            VertexConsumer consumer, int light) {
        BlockState state = blockEntity.m_58900_();
        Direction.Axis axis = ((IRotate) state.m_60734_()).getRotationAxis(state);
        kineticRotationTransform(buffer, blockEntity, axis, getAngleForBe(blockEntity, blockEntity.m_58899_(), axis), light)
                .renderInto(poseStack, consumer);
    }

    /** In radians: a part turns speed * 3 / 10 degrees each tick of game time. */
    public static float getAngleForBe(KineticBlockEntity blockEntity, BlockPos pos, Direction.Axis axis) {
        // Unlike Create, which takes render time with partial ticks and adds an offset by
        // position, this uses whole game ticks and no offset.
        float time = blockEntity.m_58904_().m_46467_();
        float degrees = (time * blockEntity.getSpeed() * 3.0F / 10.0F) % 360.0F;
        return (float) Math.toRadians(degrees);
    }

    public static SuperByteBuffer kineticRotationTransform(SuperByteBuffer buffer, KineticBlockEntity blockEntity,
            Direction.Axis axis, float angle, int light) {
        return buffer.light(light).rotateCentered(angle, axis);
    }
}
