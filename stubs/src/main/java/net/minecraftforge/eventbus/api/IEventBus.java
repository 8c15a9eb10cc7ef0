// Stand-in for Forge 47.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** An object's public @SubscribeEvent instance methods, or a class's static ones. */
    void register(Object target);
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Calls each listener whose event type the event is; returns whether it ended canceled. */
    boolean post(Event event);
}
