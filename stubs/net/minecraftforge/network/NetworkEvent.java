// Stand-in for Forge's net.minecraftforge.network.NetworkEvent: the context a packet handler gets.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {

    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** Packets are handled on the server thread already, so the work runs at once. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /** Forge warns about packets nobody handled; with one process there is no one to warn. */
        public void setPacketHandled(boolean handled) {
        }
    }
}
