// Stand-in for Minecraft's net.minecraft.client.renderer.block.BlockRenderDispatcher: draws a block's model where the
// pose puts it.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Locale;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

public class BlockRenderDispatcher {

    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        Vector3f at = poseStack.m_85850_().m_252922_().getTranslation(new Vector3f());
        // This stub records text rather than vertices as Minecraft does, always under
        // cutout_mipped, and ignores light and overlay.
        bufferSource.m_6299_(RenderType.m_110457_()).model(String.format(Locale.ROOT, "block %s at %.2f %.2f %.2f",
                state, at.x, at.y, at.z));
    }
}
