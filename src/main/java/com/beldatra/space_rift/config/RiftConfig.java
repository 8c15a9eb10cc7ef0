/*
 * Holds the mod's tunable settings as public static fields that start with defaults, and keeps
 * them in step with a TOML file in the platform config directory. load builds the file config and
 * writes a default file from the current field values when none exists. It then reads the file
 * back into the fields and saves. save pushes the fields into the file. Other code reads the
 * fields directly, so if loading fails they keep their defaults, and save only takes effect after
 * load has built the config object.
 */
package com.beldatra.space_rift.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.beldatra.space_rift.Constants;
import com.beldatra.space_rift.platform.Services;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * 裂隙维度配置类
 * 使用 TOML 格式存储配置，支持注释和更好的可读性
 */
public class RiftConfig {

    // 地块设置
    public static int plotChunkSize = 1; // 地块大小（以区块为单位，默认 1×1）
    public static int plotSpacingChunks = 64; // 不同地块之间的间距（以区块为单位）

    // 强制加载设置
    public static boolean enableForcedLoading = true; // 是否启用地块区块的强制加载
    public static int forcedLoadingRange = 1; // 强制加载范围（区块半径）

    // 维度设置
    public static int floorY = 64; // 裂隙维度地板所在的高度（Y 坐标）
    public static int fixedTime = 6000; // 裂隙维度的固定时间（6000 = 正午，18000 = 午夜）
    public static float ambientLight = 1.0f; // 环境光亮度，范围 0.0-1.0

    // 复制体设置
    public static boolean enableAvatar = true; // 是否启用复制体（分身）功能

    // 边界设置
    public static boolean enableBorder = true; // 是否启用个人边界限制
    public static int borderWarningBlocks = 0; // 触发边界警告的距离（以方块为单位，0 表示不显示警告）

    // 配置对象与配置文件路径
    private static CommentedFileConfig config;
    /**
     * Set by load; save and createDefaultConfig both rely on it having been set first.
     */
    private static Path configPath;

    /**
     * 加载配置文件
     */
    public static void load() {
        // Any failure in this block, including a malformed file, is caught and logged, and the
        // fields keep the values they already held.
        try {
            Path configDir = Services.PLATFORM.getConfigDirectory();
            configPath = configDir.resolve("beldatra_rift.toml");

            // 创建配置文件对象，默认格式为 TOML
            config = CommentedFileConfig.builder(configPath)
                    .sync()
                    .autosave()
                    .preserveInsertionOrder()
                    .writingMode(WritingMode.REPLACE)
                    .build();

            // 如果配置文件不存在，创建默认配置
            if (!Files.exists(configPath)) {
                // Defaults are written through a separate in-memory config so that each key
                // carries its comment; config.load below then reads that file back.
                createDefaultConfig();
            }

            // 加载配置
            config.load();
            // Must run after config.load, because it reads from the loaded config; a key that is
            // missing from the file leaves its field at the current value.
            applyConfigToFields();

            // 保存配置
            config.save();

            Constants.LOG.info("配置已从 {} 加载", configPath);
        } catch (Exception e) {
            Constants.LOG.error("加载配置文件时出错，使用默认值", e);
        }
    }

    /**
     * 创建默认配置文件
     */
    private static void createDefaultConfig() {
        // The values come from the static fields, so the file matches the code defaults only if
        // nothing has changed the fields before this runs.
        CommentedConfig defaultConfig = CommentedConfig.inMemory();

        // 地块设置
        defaultConfig.set("plot.plotChunkSize", plotChunkSize);
        defaultConfig.setComment("plot.plotChunkSize", " 地块大小（以区块为单位，默认 1×1）");

        defaultConfig.set("plot.plotSpacingChunks", plotSpacingChunks);
        defaultConfig.setComment("plot.plotSpacingChunks", " 不同地块之间的间距（以区块为单位）");

        // 强制加载设置
        defaultConfig.set("forcedLoading.enableForcedLoading", enableForcedLoading);
        defaultConfig.setComment("forcedLoading.enableForcedLoading", " 是否启用地块区块的强制加载");

        defaultConfig.set("forcedLoading.forcedLoadingRange", forcedLoadingRange);
        defaultConfig.setComment("forcedLoading.forcedLoadingRange", " 强制加载范围（区块半径）");

        // 维度设置
        defaultConfig.set("dimension.floorY", floorY);
        defaultConfig.setComment("dimension.floorY", " 裂隙维度地板所在的高度（Y 坐标）");

        defaultConfig.set("dimension.fixedTime", fixedTime);
        defaultConfig.setComment("dimension.fixedTime", " 裂隙维度的固定时间（6000 = 正午，18000 = 午夜）");

        defaultConfig.set("dimension.ambientLight", ambientLight);
        defaultConfig.setComment("dimension.ambientLight", " 环境光亮度（0.0 - 1.0）");

        // 复制体设置
        defaultConfig.set("avatar.enableAvatar", enableAvatar);
        defaultConfig.setComment("avatar.enableAvatar", " 是否启用复制体（分身）功能");

        // 边界设置
        defaultConfig.set("border.enableBorder", enableBorder);
        defaultConfig.setComment("border.enableBorder", " 是否启用个人边界限制");

        defaultConfig.set("border.borderWarningBlocks", borderWarningBlocks);
        defaultConfig.setComment("border.borderWarningBlocks", " 触发边界警告的距离（以方块为单位，0 表示不显示警告）");

        // 保存到文件
        try {
            // Parent directories are created first so that a fresh config directory does not make
            // the write fail.
            Files.createDirectories(configPath.getParent());
            TomlFormat.instance().createWriter().write(defaultConfig, configPath, WritingMode.REPLACE);
            Constants.LOG.info("已创建默认配置文件：{}", configPath);
        } catch (Exception e) {
            // This failure is only logged; load then carries on and calls config.load on whatever
            // exists at the path.
            Constants.LOG.error("创建默认配置文件时出错", e);
        }
    }

    /**
     * 将配置文件中的值应用到静态字段
     */
    private static void applyConfigToFields() {
        // 地块设置
        plotChunkSize = config.getIntOrElse("plot.plotChunkSize", plotChunkSize);
        // A dotted key addresses a value inside a TOML table, so "plot.plotSpacingChunks" is
        // plotSpacingChunks under the plot table.
        plotSpacingChunks = config.getIntOrElse("plot.plotSpacingChunks", plotSpacingChunks);

        // 强制加载设置
        enableForcedLoading = config.getOrElse("forcedLoading.enableForcedLoading", enableForcedLoading);
        forcedLoadingRange = config.getOrElse("forcedLoading.forcedLoadingRange", forcedLoadingRange);

        // 维度设置
        floorY = config.getOrElse("dimension.floorY", floorY);
        fixedTime = config.getOrElse("dimension.fixedTime", fixedTime);

        // 处理 float 类型（可能是 Double）
        Object ambientLightObj = config.get("dimension.ambientLight");
        // TOML has no float type, so a stored 0.75 comes back as a Double, and reading it as a
        // Number with floatValue gives 0.75f. A missing key or a non-numeric value keeps the
        // current ambientLight.
        if (ambientLightObj != null) {
            ambientLight = ambientLightObj instanceof Number ? ((Number) ambientLightObj).floatValue() : ambientLight;
        }

        // 复制体设置
        enableAvatar = config.getOrElse("avatar.enableAvatar", enableAvatar);

        // 边界设置
        enableBorder = config.getOrElse("border.enableBorder", enableBorder);
        borderWarningBlocks = config.getIntOrElse("border.borderWarningBlocks", borderWarningBlocks);
    }

    /**
     * 保存配置文件
     */
    public static void save() {
        // Does nothing until load has created config, so if load failed before building it,
        // changes to the fields are not written to the file.
        if (config != null) {
            try {
                // 更新配置对象的值
                config.set("plot.plotChunkSize", plotChunkSize);
                config.set("plot.plotSpacingChunks", plotSpacingChunks);

                config.set("forcedLoading.enableForcedLoading", enableForcedLoading);
                config.set("forcedLoading.forcedLoadingRange", forcedLoadingRange);

                config.set("dimension.floorY", floorY);
                config.set("dimension.fixedTime", fixedTime);
                config.set("dimension.ambientLight", ambientLight);

                config.set("avatar.enableAvatar", enableAvatar);

                config.set("border.enableBorder", enableBorder);
                config.set("border.borderWarningBlocks", borderWarningBlocks);

                // 保存到文件
                config.save();
                // Errors are only logged, and the fields keep the values held in memory.
                Constants.LOG.debug("配置已保存到 {}", configPath);
            } catch (Exception e) {
                Constants.LOG.error("保存配置文件时出错", e);
            }
        }
    }

    /**
     * 获取默认地块大小
     */
    public static int getDefaultPlotSize() {
        // This is the plot size that RiftProvider implementations get unless they override
        // getPlotSize.
        return plotChunkSize;
    }
}
