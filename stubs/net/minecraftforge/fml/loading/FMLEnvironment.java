// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment: client and integrated server run in one process.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
}
