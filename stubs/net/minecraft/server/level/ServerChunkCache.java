// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache: every chunk of the stand-in world is always loaded
// and the client shares the server's level, so nothing has to be sent or kept.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {

    public void m_8450_(BlockPos pos) {
    }

    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) {
    }
}
