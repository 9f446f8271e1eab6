/*
 * Checks where SafeArrivalFinder places an arriving player at a waypoint. The cell in front of the
 * waypoint comes first; if it is blocked, nearby cells are searched with a lower layer winning,
 * and nothing is returned when no cell is free.
 */
package com.daltebex.createkineticwaypoints.content.travel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltebex.createkineticwaypoints.HostTestBase;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SafeArrivalFinderTest extends HostTestBase {
    private void set(int x, int y, int z, boolean solid) {
        // true fills the cell with a solid block, false clears it.
        level().m_7731_(new BlockPos(x, y, z), (solid ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_(), 3);
    }

    private BlockPos feet() {
        return SafeArrivalFinder.find(level(), waypoint(0, 64, 20)).orElseThrow().localFeet();
    }

    @Test
    void prefersTheFrontThenTheLowestLayerWithinTheRadiusElseNothing() {
        run("place 0 64 20 west");
        SafeArrivalFinder.Arrival front = SafeArrivalFinder.find(level(), waypoint(0, 64, 20)).orElseThrow();
        // The waypoint at (0, 64, 20) faces west, so the front cell is one step toward negative x.
        assertEquals(new BlockPos(-1, 64, 20), front.localFeet());
        // The global position is the front cell's centre on x and z at floor height: (-1 + 0.5,
        // 64, 20 + 0.5).
        assertEquals(new Vec3(-0.5D, 64.0D, 20.5D), front.globalPosition());
        assertEquals(Direction.WEST, front.globalFacing());
        // Yaw 90 is Minecraft's west.
        assertEquals(90.0F, front.globalYaw());

        set(-1, 65, 20, true);
        // A pit one layer down beats the many free cells at floor level scanned before it.
        set(2, 63, 22, false);
        assertEquals(new BlockPos(2, 63, 22), feet());
        set(2, 63, 22, true);
        set(0, 63, 24, false);
        // With that pit filled, one at z offset 4 is the next lowest choice.
        assertEquals(new BlockPos(0, 63, 24), feet());
        set(0, 63, 25, false);
        set(0, 63, 24, true);
        // A pit at z offset 5 is not taken while offset 4 was, so it lies beyond the search; the
        // answer falls back to floor level at offset (-4, -4).
        assertEquals(new BlockPos(-4, 64, 16), feet());

        config("teleport.safeLandingSearchRadius", "1");
        for (int x = -1; x <= 1; x++) {
            for (int y = 64; y <= 67; y++) {
                for (int z = 19; z <= 21; z++) {
                    // Fills every cell within one block from y 64 to 67, except the waypoint's own
                    // block and the one above it.
                    if (x != 0 || z != 20 || y > 65) {
                        set(x, y, z, true);
                    }
                }
            }
        }
        // With every cell in range filled, the result is empty rather than an unsafe spot.
        assertTrue(SafeArrivalFinder.find(level(), waypoint(0, 64, 20)).isEmpty());
    }
}
