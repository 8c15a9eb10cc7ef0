// Stand-in for Minecraft 1.20.1.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /**
     * Held only in memory, while the game saves forced chunks with the level.
     */
    private final Set<Long> forcedChunks = new HashSet<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minBuildHeight, int height) {
        super(server, dimension, false, minBuildHeight, height);
    }

    /** Returns whether the chunk's forced state changed. */
    public boolean m_8602_(int x, int z, boolean forced) {
        long pos = ChunkPos.m_45589_(x, z);
        return forced ? forcedChunks.add(pos) : forcedChunks.remove(pos);
    }

    public Set<Long> getForcedChunks() { return forcedChunks; }

    public Entity m_8791_(UUID uuid) {
        return entities().stream().filter(e -> e.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    /** Ticks every entity in the level once. */
    public void tick() {
        for (Entity entity : List.copyOf(entities())) {
            if (entity.m_9236_() == this && !entity.m_213877_()) entity.m_8119_();
        }
    }
}
