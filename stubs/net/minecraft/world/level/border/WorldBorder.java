// Stand-in for Minecraft's net.minecraft.world.level.border.WorldBorder: the default border around 0, 0.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    /**
     * Fixed; Minecraft's border can move and resize.
     */
    private static final double HALF_SIZE = 29999984.0D;

    public boolean m_61937_(BlockPos pos) {
        return pos.m_123341_() + 1 > -HALF_SIZE && pos.m_123341_() < HALF_SIZE
                && pos.m_123343_() + 1 > -HALF_SIZE && pos.m_123343_() < HALF_SIZE;
    }
}
