package com.beldatra.space_rift.api;

import net.minecraft.server.level.ServerPlayer;

/**
 * 裂隙维度触发器接口
 * 允许其他 Mod 注册自定义触发逻辑
 */
public interface RiftTrigger {
    /**
     * 检查是否可以触发
     * @param player 玩家
     * @param context 触发上下文
     * @return 是否可以触发
     */
    boolean canTrigger(ServerPlayer player, Object context);

    /**
     * 执行触发
     * @param player 玩家
     * @param context 触发上下文
     * @return 是否成功触发
     */
    boolean trigger(ServerPlayer player, Object context);
}
