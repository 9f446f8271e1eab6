// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: a packet is encoded, decoded and handled with
// the client's player as sender.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Integer, MessageBuilder<?>> messages = new TreeMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index) {
        return new MessageBuilder<>(this, type, index);
    }

    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        // Unlike Forge, which writes the packet to the connection for the server to handle later,
        // this stub encodes, decodes and runs the handler at once on the caller's thread, so the
        // handler finishes before sendToServer returns.
        MessageBuilder<M> builder = (MessageBuilder<M>) messages.values().stream()
                .filter(candidate -> candidate.type == message.getClass())
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered packet " + message.getClass()));
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.m_130130_(builder.index);
        builder.encoder.accept(message, buffer);
        // The index is read back as the receiving side does before it picks the decoder.
        MessageBuilder<M> receiver = (MessageBuilder<M>) messages.get(buffer.m_130242_());
        M decoded = receiver.decoder.apply(buffer);
        // The sender is the client's player, not the server-side player Forge supplies.
        NetworkEvent.Context context = new NetworkEvent.Context(Minecraft.m_91087_().f_91074_);
        receiver.consumer.accept(decoded, () -> context);
    }

    /** Packet ids and their classes, for the host to show what the channel carries. */
    public Map<Integer, Class<?>> messageTypes() {
        Map<Integer, Class<?>> types = new TreeMap<>();
        messages.forEach((index, builder) -> types.put(index, builder.type));
        return types;
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int index;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int index) {
            this.channel = channel;
            this.type = type;
            this.index = index;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            if (channel.messages.putIfAbsent(index, this) != null) {
                throw new IllegalStateException("Packet index " + index + " used twice on " + channel.name);
            }
        }
    }
}
