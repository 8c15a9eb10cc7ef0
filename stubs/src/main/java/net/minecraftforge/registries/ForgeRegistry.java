// Stand-in for Forge 47.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new HashMap<>();

    @Override
    public void register(ResourceLocation key, V value) { entries.put(key, value); }

    @Override
    public V getValue(ResourceLocation key) { return entries.get(key); }
}
