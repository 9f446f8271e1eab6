// Stand-in for Catnip's net.createmod.catnip.render.CachedBuffers: the buffer of a partial model turned to a facing.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class CachedBuffers {

    public static SuperByteBuffer partialFacing(PartialModel partial, BlockState referenceState, Direction facing) {
        return new SuperByteBuffer(partial.modelLocation().toString(), facing);
    }

    public static SuperByteBuffer partialFacingVertical(PartialModel partial, BlockState referenceState, Direction facing) {
        return new SuperByteBuffer(partial.modelLocation().toString(), facing);
    }
}
