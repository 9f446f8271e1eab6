// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("minecraft:portal");
}
