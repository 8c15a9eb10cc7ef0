// Stand-in for Forge 47.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/** The game directory is the working directory the host was started in. */
public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    public Path get() {
        Path gameDir = Path.of("").toAbsolutePath();
        return this == GAMEDIR ? gameDir : gameDir.resolve("config");
    }
}
