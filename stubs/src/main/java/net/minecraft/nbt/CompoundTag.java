// Stand-in for Minecraft 1.20.1.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Keeps each value as it is put; a getter for a missing key or another type gives the real default. */
public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new HashMap<>();

    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public Tag m_128365_(String key, Tag value) { return tags.put(key, value) instanceof Tag old ? old : null; }
    public void m_128359_(String key, String value) { tags.put(key, value); }
    public void m_128405_(String key, int value) { tags.put(key, value); }
    public void m_128350_(String key, float value) { tags.put(key, value); }
    public void m_128379_(String key, boolean value) { tags.put(key, value); }
    public void m_128362_(String key, UUID value) { tags.put(key, value); }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public String m_128461_(String key) { return tags.get(key) instanceof String value ? value : ""; }
    /**
     * A value put as another number type reads as 0 here, while the game converts any numeric tag
     * (a float 2.5 reads as 2).
     */
    public int m_128451_(String key) { return tags.get(key) instanceof Integer value ? value : 0; }
    public float m_128457_(String key) { return tags.get(key) instanceof Float value ? value : 0.0F; }
    public boolean m_128471_(String key) { return tags.get(key) instanceof Boolean value && value; }
    public boolean m_128403_(String key) { return tags.get(key) instanceof UUID; }
    public UUID m_128342_(String key) { return (UUID) tags.get(key); }
}
