// Stand-in for Minecraft 1.20.1.
package net.minecraft.network.chat;

public interface Component {
    String getString();
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }

    /** A dedicated server has no mod language files, so a translatable text reads as its key. */
    static MutableComponent m_237115_(String key) { return new MutableComponent(key); }
}
