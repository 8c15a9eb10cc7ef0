package com.beldatra.space_rift.world;

import com.beldatra.space_rift.component.RiftData;
import com.beldatra.space_rift.config.RiftConfig;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Handles player plot allocation and initialization.
 * Plots are areas within the Rift dimension owned by the player.
 * Initialized with a stone block at the plot center.
 */
public class RiftPlotManager {

    /**
     * Allocates a plot for a player based on a deterministic hash of their UUID.
     * This requires no global state in the Rift dimension.
     */
    public static void allocatePlot(UUID playerId, RiftData data) {
        // Map the UUID hash onto a 32768x32768 grid centred on chunk (0,0), giving 2^30 slots.
        int hash = playerId.hashCode();
        int slotCount = 32768 * 32768;
        // floorMod keeps the index in 0..2^30-1 even for a negative hash, where % would go negative.
        // For example, hash -1 gives index 2^30-1, so gridX 16383 and gridZ 16383. Only hashes with
        // the same low 30 bits land on the same slot.
        int fixedIndex = Math.floorMod(hash, slotCount);
        int gridX = fixedIndex % 32768 - 16384;
        int gridZ = fixedIndex / 32768 - 16384;

        // Plot position is measured in chunks
        int spacing = RiftConfig.plotSpacingChunks;
        // Stored in chunks, not blocks. With spacing 8, index 32769 gives grid (-16383,-16383) and
        // chunk (-131064,-131064).
        data.setPlotX(gridX * spacing);
        data.setPlotZ(gridZ * spacing);
        data.setHasPlot(true);
    }

    /**
     * Places a stone block in the center of the player's plot and marks the plot as initialized.
     */
    public static void ensurePlotInitialized(ServerLevel world, ChunkPos origin, RiftData data) {
        // Ensure chunk is loaded
        world.m_6325_(origin.f_45578_, origin.f_45579_);
        
        // Place stone at center of chunk
        BlockState stone = Blocks.f_50470_.m_49966_();
        BlockPos centerPos = getPlotCenterBlock(origin);
        
        world.m_46597_(centerPos, stone);
        
        data.setInitialized(true);
    }

    public static BlockPos getPlotCenterBlock(ChunkPos origin) {
        int x = origin.m_151390_();
        int z = origin.m_151393_();
        return new BlockPos(x, RiftConfig.floorY, z);
    }

    /**
     * Updates the forced chunk-loading state around a player's plot.
     * 
     * <p>This method first unforces all chunks in an area around the plot origin,
     * then optionally force-loads chunks within the plot radius.
     * 
     * @param player the player whose plot chunks to update
     * @param data the player's RiftData (stores current plot position)
     * @param force whether to force-load chunks after unloading
     */
    public static void updatePlotForcedLoading(ServerPlayer player, RiftData data, boolean force) {
        // With no plot or no Rift world, nothing is unforced either.
        if (!data.hasPlot()) return;
        ServerLevel riftWorld = RiftDimensionManager.getRiftWorld(player.m_20194_());
        if (riftWorld == null) return;

        // plotX/plotZ hold chunk coordinates, as set by allocatePlot.
        ChunkPos plotOrigin = new ChunkPos(data.getPlotX(), data.getPlotZ());

        // Unforce chunks in the nearby area, which extends beyond the plot itself.
        int chunkRadius = (int) Math.ceil((RiftConfig.plotChunkSize - 1) / 2.0);
        // This range is at least chunkRadius + 2, so the forced area below always lies inside the
        // cleared area. With plotChunkSize 5, chunkRadius is 2 and cleanupRange is 5, which covers
        // an 11x11 chunk square.
        int cleanupRange = Math.max(5, chunkRadius + 2);
        for (int dx = -cleanupRange; dx <= cleanupRange; dx++) {
            for (int dz = -cleanupRange; dz <= cleanupRange; dz++) {
                try {
                    riftWorld.m_8602_(plotOrigin.f_45578_ + dx, plotOrigin.f_45579_ + dz, false);
                } catch (Exception ex) {
                    // ignore
                }
            }
        }

        // Optionally force-load chunks within the plot radius, capped by the configured range
        if (force && RiftConfig.enableForcedLoading) {
            // Never exceeds chunkRadius. A negative forcedLoadingRange skips the loop, so nothing
            // is forced.
            int forcedRadius = Math.min(RiftConfig.forcedLoadingRange, chunkRadius);
            for (int dx = -forcedRadius; dx <= forcedRadius; dx++) {
                for (int dz = -forcedRadius; dz <= forcedRadius; dz++) {
                    try {
                        riftWorld.m_8602_(plotOrigin.f_45578_ + dx, plotOrigin.f_45579_ + dz, true);
                    } catch (Exception ex) {
                        // ignore chunk operation failures
                    }
                }
            }
        }
    }
}
