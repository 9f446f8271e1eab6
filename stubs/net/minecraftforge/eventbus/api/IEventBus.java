// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus: only what the mod and its host call.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {

    <T extends Event> void addListener(Consumer<T> consumer);

    void register(Object target);

    boolean post(Event event);
}
