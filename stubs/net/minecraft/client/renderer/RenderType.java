// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType.
package net.minecraft.client.renderer;

/**
 * This stub holds only a name, with no render state.
 */
public class RenderType {
    private static final RenderType CUTOUT_MIPPED = new RenderType("cutout_mipped");

    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType m_110457_() {
        return CUTOUT_MIPPED;
    }

    @Override
    public String toString() {
        return name;
    }
}
