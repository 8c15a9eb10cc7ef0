package com.beldatra.space_rift;

import com.beldatra.space_rift.config.RiftConfig;

import net.minecraft.resources.ResourceLocation;

public class RiftMod
{
	/**
	 * 创建模组内部的 ResourceLocation 快捷方法
	 *
	 * @param parPath 资源路径
	 * @return 带有当前 MOD_ID 命名空间的 ResourceLocation
	 */
	public static ResourceLocation id( String parPath)
	{
		// Every id shares the mod namespace, so parPath must be a valid resource path.
		return new ResourceLocation(Constants.MOD_ID, parPath);
	}

	/**
	 * 模组初始化逻辑，加载配置文件
	 */
	public static void init() {
		Constants.LOG.debug("Initializing Portable Storage Rift mod");

		// 加载配置文件
		RiftConfig.load();
	}
}
