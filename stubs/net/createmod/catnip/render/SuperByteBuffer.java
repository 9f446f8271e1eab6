// Stand-in for Catnip's net.createmod.catnip.render.SuperByteBuffer: a model with its facing, turn, light and colour,
// which it reports when drawn.
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Locale;

import net.minecraft.core.Direction;

import org.joml.Vector3f;

public class SuperByteBuffer {
    private final String model;
    private final Direction facing;
    private float angle;
    private Direction.Axis axis;
    private int light;
    private String color = "none";

    public SuperByteBuffer(String model, Direction facing) {
        this.model = model;
        this.facing = facing;
    }

    public SuperByteBuffer light(int light) {
        this.light = light;
        return this;
    }

    /**
     * Ignores the overlay, which Catnip's buffer keeps for drawing.
     */
    public SuperByteBuffer overlay(int overlay) {
        return this;
    }

    public SuperByteBuffer color(int r, int g, int b, int a) {
        color = r + "," + g + "," + b + "," + a;
        return this;
    }

    /** Turns the model about its centre, in radians. */
    public SuperByteBuffer rotateCentered(float radians, Direction.Axis axis) {
        // Adds angles and keeps only the last axis, so turns about different axes aren't composed
        // as in Catnip.
        this.angle += radians;
        this.axis = axis;
        return this;
    }

    public void renderInto(PoseStack poseStack, VertexConsumer consumer) {
        Vector3f at = poseStack.m_85850_().m_252922_().getTranslation(new Vector3f());
        consumer.model(String.format(Locale.ROOT, "%s facing %s angle %.1f%s colour %s at %.2f %.2f %.2f",
                model, facing, Math.toDegrees(angle), axis == null ? "" : " about " + axis, color, at.x, at.y, at.z));
    }
}
