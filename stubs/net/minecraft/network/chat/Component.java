// Stand-in for Minecraft's net.minecraft.network.chat.Component: only what the mod and its host call.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return MutableComponent.literal(text);
    }

    static MutableComponent m_237115_(String key) {
        return MutableComponent.translatable(key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.translatable(key, args);
    }

    // Plain text with translations resolved now (not when created), followed by the siblings' text.
    String getString();

    MutableComponent m_6881_();
}
