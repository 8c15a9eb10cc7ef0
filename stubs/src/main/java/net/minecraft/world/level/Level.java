// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;

/** A level keeps its block states and its entities; a removed entity drops out of it. */
public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_256858_, new ResourceLocation("overworld"));

    public final boolean f_46443_;
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final int minBuildHeight;
    private final int height;
    /**
     * Block states are kept per position in this map; in Minecraft they live in the level's
     * chunks, so the chunk m_6325_ returns never holds them.
     */
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    protected Level(MinecraftServer server, ResourceKey<Level> dimension, boolean clientSide, int minBuildHeight, int height) {
        this.server = server;
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.minBuildHeight = minBuildHeight;
        this.height = height;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public MinecraftServer m_7654_() { return server; }
    public int m_141937_() { return minBuildHeight; }
    public int m_141928_() { return height; }
    public BlockPos m_220360_() { return new BlockPos(0, 64, 0); }
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        return true;
    }

    public LevelChunk m_6325_(int x, int z) { return new LevelChunk(); }
    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    /** The entities still in this level; removed ones are dropped here. */
    public List<Entity> entities() {
        entities.removeIf(Entity::m_213877_);
        return entities;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities().stream().filter(type::isInstance).map(type::cast)
                .filter(e -> box.m_82393_(e.m_20185_(), e.m_20186_(), e.m_20189_())).toList();
    }
}
