/*
 * Moves a player to a position in a destination level and plays a sound and a particle burst at
 * both ends. The departure effects are sent in the source level before the move, and the arrival
 * effects are sent in the destination level afterwards, each one block above the feet position.
 */
package com.daltebex.createkineticwaypoints.content.travel;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

public final class PlayerTeleportHandler {

    /**
     * 64 particles spread 0.45 sideways and 0.9 vertically, so the burst is taller than it is wide
     * around the player's body.
     */
    private static final int TELEPORT_PARTICLE_COUNT = 64;
    private static final double PARTICLE_HORIZONTAL_SPREAD = 0.45D;
    private static final double PARTICLE_VERTICAL_SPREAD = 0.9D;
    private static final double PARTICLE_SPEED = 0.12D;

    private PlayerTeleportHandler() {}

    /**
     * Uses the given yaw but keeps the player's current pitch. arrival is already in global
     * coordinates, as SafeArrivalFinder.Arrival.globalPosition supplies it.
     */
    public static void teleport(
            ServerPlayer player,
            ServerLevel destinationLevel,
            Vec3 arrival,
            float yaw,
            Vec3 inheritedVelocity) {
        ServerLevel sourceLevel = player.m_284548_();
        spawnTeleportEffects(
                sourceLevel,
                player.m_20185_(),
                player.m_20186_() + 1.0D,
                player.m_20189_(),
                0.95F);

        double x = arrival.f_82479_;
        double y = arrival.f_82480_;
        double z = arrival.f_82481_;
        player.m_8999_(destinationLevel, x, y, z, yaw, player.m_146909_());
        // Set after the move, so the player arrives with the destination's motion. A player's
        // motion reaches its client only when marked.
        player.m_20256_(inheritedVelocity);
        player.f_19864_ = true;
        player.f_19789_ = 0.0F;
        player.m_183634_();

        // Pitch 1.05 here against 0.95 at departure makes the two sounds slightly different.
        spawnTeleportEffects(destinationLevel, x, y + 1.0D, z, 1.05F);
    }

    /**
     * The sound and the particles share one position and are played in the given level only.
     */
    private static void spawnTeleportEffects(
            ServerLevel level,
            double x,
            double y,
            double z,
            float pitch) {
        level.m_6263_(
                null,
                x,
                y,
                z,
                SoundEvents.f_11852_,
                SoundSource.PLAYERS,
                1.0F,
                pitch);
        level.m_8767_(
                ParticleTypes.f_123760_,
                x,
                y,
                z,
                TELEPORT_PARTICLE_COUNT,
                PARTICLE_HORIZONTAL_SPREAD,
                PARTICLE_VERTICAL_SPREAD,
                PARTICLE_HORIZONTAL_SPREAD,
                PARTICLE_SPEED);
    }
}
