// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape: kept as the boxes it was built from.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean m_83281_() {
        return boxes.isEmpty();
    }

    /** The boxes stay as they are; merging them would not change any answer this stand-in gives. */
    public VoxelShape m_83296_() {
        return this;
    }

    public List<AABB> m_83299_() {
        return boxes;
    }

    /** True when one box reaches the given face of the block and spans all of it. */
    public boolean coversFace(Direction face) {
        return boxes.stream().anyMatch(box -> switch (face) {
            case UP -> box.f_82292_ >= 1.0D && spans(box.f_82288_, box.f_82291_) && spans(box.f_82290_, box.f_82293_);
            case DOWN -> box.f_82289_ <= 0.0D && spans(box.f_82288_, box.f_82291_) && spans(box.f_82290_, box.f_82293_);
            case NORTH -> box.f_82290_ <= 0.0D && spans(box.f_82288_, box.f_82291_) && spans(box.f_82289_, box.f_82292_);
            case SOUTH -> box.f_82293_ >= 1.0D && spans(box.f_82288_, box.f_82291_) && spans(box.f_82289_, box.f_82292_);
            case WEST -> box.f_82288_ <= 0.0D && spans(box.f_82289_, box.f_82292_) && spans(box.f_82290_, box.f_82293_);
            case EAST -> box.f_82291_ >= 1.0D && spans(box.f_82289_, box.f_82292_) && spans(box.f_82290_, box.f_82293_);
        });
    }

    private static boolean spans(double min, double max) {
        return min <= 0.0D && max >= 1.0D;
    }
}
