/*
 * Finds the platform's IPlatformHelper once, when this class initialises, and shares it through
 * PLATFORM.
 */
package com.beldatra.space_rift.platform;

import com.beldatra.space_rift.platform.services.IPlatformHelper;

import java.util.ServiceLoader;

/**
 * 加载当前平台的服务实现
 */
public class Services {
    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);

    public static <T> T load(Class<T> clazz) {
        // The first provider found wins; if none is found, the call throws, naming the interface.
        return ServiceLoader.load(clazz)
                .findFirst()
                .orElseThrow(() -> new NullPointerException("Failed to load service for " + clazz.getName()));
    }
}
