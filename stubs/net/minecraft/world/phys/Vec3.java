// Stand-in for Minecraft's net.minecraft.world.phys.Vec3: only what the mod and its host call.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

public class Vec3 {
    public static final Vec3 f_82478_ = new Vec3(0.0D, 0.0D, 0.0D);

    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    public static Vec3 m_82512_(Vec3i pos) {
        return new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D);
    }

    public double m_82557_(Vec3 other) {
        double dx = other.f_82479_ - f_82479_;
        double dy = other.f_82480_ - f_82480_;
        double dz = other.f_82481_ - f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    // Double.compare keeps equals consistent with hashCode for -0.0 and NaN.
    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Vec3 other
                && Double.compare(f_82479_, other.f_82479_) == 0
                && Double.compare(f_82480_, other.f_82480_) == 0
                && Double.compare(f_82481_, other.f_82481_) == 0;
    }

    @Override
    public int hashCode() {
        int hash = Double.hashCode(f_82479_);
        hash = 31 * hash + Double.hashCode(f_82480_);
        return 31 * hash + Double.hashCode(f_82481_);
    }

    @Override
    public String toString() {
        return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")";
    }
}
