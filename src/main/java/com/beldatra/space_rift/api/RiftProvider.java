package com.beldatra.space_rift.api;

import com.beldatra.space_rift.config.RiftConfig;

import net.minecraft.server.level.ServerPlayer;

/**
 * 裂隙维度提供者接口
 * 允许其他 Mod 自定义裂隙维度的行为
 */
public interface RiftProvider {
    /**
     * 检查玩家是否可以进入裂隙维度
     * @param player 玩家
     * @return 是否可以进入
     */
    boolean canEnterRift(ServerPlayer player);

    /**
     * 玩家进入裂隙时的回调
     * @param player 玩家
     */
    default void onEnterRift(ServerPlayer player) {}

    /**
     * 玩家退出裂隙时的回调
     * @param player 玩家
     */
    default void onExitRift(ServerPlayer player) {}

    /**
     * 获取玩家地块的大小（区块数）
     * @param player 玩家
     * @return 地块大小
     */
    default int getPlotSize(ServerPlayer player) {
        // The default returns the global config value, so every player gets the same plot size
        // unless an implementation overrides this.
        return RiftConfig.getDefaultPlotSize();
    }
}
