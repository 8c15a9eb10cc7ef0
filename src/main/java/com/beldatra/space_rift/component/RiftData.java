package com.beldatra.space_rift.component;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/**
 * RiftData 组件
 * <p>
 * 存储玩家进入裂隙维度所需的所有状态数据，包括：
 * - 进入裂隙前的维度信息
 * - 进入裂隙前的位置信息
 * - 专属地块的区块坐标
 * - 复制体的 UUID
 */
public interface RiftData {

	// ==================== 进入裂隙前的维度信息 ====================

	/**
	 * 获取进入裂隙前的维度
	 *
	 * @return 维度 ResourceLocation
	 */
	ResourceLocation getReturnDimension();

	/**
	 * 设置进入裂隙前的维度
	 *
	 * @param dimension 维度 ResourceLocation
	 */
	void setReturnDimension(ResourceLocation dimension);

	// ==================== 进入裂隙前的位置信息 ====================

	/**
	 * 获取进入裂隙前的位置
	 *
	 * @return 位置 BlockPos
	 */
	BlockPos getReturnPosition();

	/**
	 * 设置进入裂隙前的位置
	 *
	 * @param pos 位置 BlockPos
	 */
	void setReturnPosition(BlockPos pos);

	/**
	 * 获取进入裂隙前的朝向 (yaw)
	 *
	 * @return yaw 角度
	 */
	float getReturnYaw();

	/**
	 * 设置进入裂隙前的朝向 (yaw)
	 *
	 * @param yaw yaw 角度
	 */
	void setReturnYaw(float yaw);

	/**
	 * 获取进入裂隙前的俯仰角 (pitch)
	 *
	 * @return pitch 角度
	 */
	float getReturnPitch();

	/**
	 * 设置进入裂隙前的俯仰角 (pitch)
	 *
	 * @param pitch pitch 角度
	 */
	void setReturnPitch(float pitch);

	// ==================== 专属地块信息 ====================

	/**
	 * 获取专属地块的 X 区块坐标
	 *
	 * @return X 区块坐标
	 */
	int getPlotX();

	/**
	 * 设置专属地块的 X 区块坐标
	 *
	 * @param plotX X 区块坐标
	 */
	void setPlotX(int plotX);

	/**
	 * 获取专属地块的 Z 区块坐标
	 *
	 * @return Z 区块坐标
	 */
	int getPlotZ();

	/**
	 * 设置专属地块的 Z 区块坐标
	 *
	 * @param plotZ Z 区块坐标
	 */
	void setPlotZ(int plotZ);

	/**
	 * 检查是否已分配专属地块
	 *
	 * @return 如果已分配地块则返回 true
	 */
	boolean hasPlot();

	/**
	 * 设置是否已分配专属地块
	 *
	 * @param hasPlot 是否已分配
	 */
	void setHasPlot(boolean hasPlot);

	// ==================== 状态追踪 ====================

	/**
	 * 获取上次记录的位置
	 *
	 * @return 上次位置 BlockPos
	 */
	BlockPos getLastPosition();

	/**
	 * 设置上次记录的位置
	 *
	 * @param pos 位置 BlockPos
	 */
	void setLastPosition(BlockPos pos);

	/**
	 * 获取上次记录的朝向
	 *
	 * @return 上次 yaw 角度
	 */
	float getLastYaw();

	/**
	 * 设置上次记录的朝向
	 *
	 * @param yaw yaw 角度
	 */
	void setLastYaw(float yaw);

	/**
	 * 获取上次记录的俯仰角
	 *
	 * @return 上次 pitch 角度
	 */
	float getLastPitch();

	/**
	 * 设置上次记录的俯仰角
	 *
	 * @param pitch pitch 角度
	 */
	void setLastPitch(float pitch);

	// ==================== 复制体信息 ====================

	/**
	 * 获取复制体的 UUID
	 *
	 * @return 复制体 UUID
	 */
	UUID getAvatarUuid();

	/**
	 * 设置复制体的 UUID
	 *
	 * @param uuid 复制体 UUID
	 */
	void setAvatarUuid(UUID uuid);

	// ==================== 状态检查 ====================

	/**
	 * 检查是否已初始化
	 *
	 * @return 如果已初始化则返回 true
	 */
	boolean isInitialized();

	/**
	 * 设置初始化状态
	 *
	 * @param initialized 是否已初始化
	 */
	void setInitialized(boolean initialized);

	// ==================== 边界刷新 ====================

	/**
	 * 设置边界重发延迟刻数
	 *
	 * @param ticks 延迟刻数
	 */
	void setBorderResendTicks(int ticks);

	/**
	 * 获取边界重发延迟刻数
	 *
	 * @return 延迟刻数
	 */
	int getBorderResendTicks();
}
