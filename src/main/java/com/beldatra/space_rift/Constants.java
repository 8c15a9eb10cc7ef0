package com.beldatra.space_rift;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 模组常量类 Portable Storage Rift 模组的基础常量定义
 */
public class Constants {
	/**
	 * 模组 ID
	 */
	public static final String MOD_ID = "beldatra_rift";

	/**
	 * 模组名称（用于日志或界面显示）
	 */
	public static final String MOD_NAME = "Portable Storage Rift";

	/**
	 * 通用日志器（以模组名称命名）
	 */
	public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
}
