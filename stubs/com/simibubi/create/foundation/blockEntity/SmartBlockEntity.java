// Stand-in for Create's com.simibubi.create.foundation.blockEntity.SmartBlockEntity: ticks, and saves through
// write and read.
package com.simibubi.create.foundation.blockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SmartBlockEntity extends BlockEntity {

    public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Empty in this stub, unlike Create, where it also runs first-tick initialisation and ticks
     * attached behaviours.
     */
    public void tick() {
    }

    protected void write(CompoundTag tag, boolean clientPacket) {
    }

    protected void read(CompoundTag tag, boolean clientPacket) {
    }

    @Override
    public final void m_142466_(CompoundTag tag) {
        read(tag, false);
    }

    @Override
    protected final void m_183515_(CompoundTag tag) {
        write(tag, false);
    }
}
