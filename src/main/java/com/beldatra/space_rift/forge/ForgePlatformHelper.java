/*
 * Answers IPlatformHelper's config-directory query on Forge by returning the config folder path
 * that Forge's loader keeps.
 */
package com.beldatra.space_rift.forge;

import com.beldatra.space_rift.platform.services.IPlatformHelper;

import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Forge side of the platform helper.
 */
public class ForgePlatformHelper implements IPlatformHelper {
    @Override
    public Path getConfigDirectory() {
        return FMLPaths.CONFIGDIR.get();
    }
}
