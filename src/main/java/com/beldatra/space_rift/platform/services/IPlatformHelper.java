package com.beldatra.space_rift.platform.services;

import java.nio.file.Path;

/**
 * 平台相关功能接口，由各加载器实现
 */
public interface IPlatformHelper {
    /**
     * 获取配置文件目录
     *
     * @return 配置目录
     */
    Path getConfigDirectory();
}
