// Stand-in for Create's com.simibubi.create.content.kinetics.base.KineticBlockEntity: a speed and the stress capacity
// of the network's source, both set by the host. It is overstressed when the block's registered impact times the
// speed passes that capacity.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity extends SmartBlockEntity implements IHaveGoggleInformation {
    private float speed;
    private float capacity;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void updateFromNetwork(float maxStress, float currentStress, int networkSize) {
        this.capacity = maxStress;
    }

    public boolean isOverStressed() {
        return BlockStressValues.getImpact(m_58900_().m_60734_()) * Math.abs(speed) > capacity;
    }

    @Override
    protected void write(CompoundTag tag, boolean clientPacket) {
        super.write(tag, clientPacket);
        tag.m_128347_("Speed", speed);
        tag.m_128347_("Capacity", capacity);
    }

    @Override
    protected void read(CompoundTag tag, boolean clientPacket) {
        super.read(tag, clientPacket);
        speed = (float) tag.m_128459_("Speed");
        capacity = (float) tag.m_128459_("Capacity");
    }
}
