package com.beldatra.space_rift.api;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;

/**
 * 裂隙维度访问接口
 * 提供查询和控制玩家在裂隙维度中的状态的方法
 */
public interface RiftAccessor {
    /**
     * 尝试让玩家进入裂隙维度
     *
     * @param player 玩家
     * @return 是否成功进入
     */
    boolean enterRift(ServerPlayer player);

    /**
     * 尝试让玩家退出裂隙维度
     *
     * @param player 玩家
     * @param forced 是否强制退出
     * @return 是否成功退出
     */
    boolean exitRift(ServerPlayer player, boolean forced);

    /**
     * 检查玩家是否在裂隙维度中
     *
     * @param player 玩家
     * @return 是否在裂隙维度
     */
    boolean isInRift(ServerPlayer player);

    /**
     * 获取玩家的专属地块区块坐标
     *
     * @param player 玩家
     * @return 区块坐标
     */
    ChunkPos getPlayerPlot(ServerPlayer player);

    /**
     * 检查位置是否在玩家的专属地块内
     *
     * @param player 玩家
     * @param pos    要检查的位置
     * @return 是否在专属地块内
     */
    boolean isWithinPlot(ServerPlayer player, BlockPos pos);
}
