// Stand-in for Minecraft 1.20.1.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

/**
 * The server: the overworld plus each level whose data/&lt;ns&gt;/dimension/&lt;name&gt;.json a mod
 * ships (its height from the dimension type it names), the commands the mods register, the
 * players and the ticks.
 */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(List<Path> modRoots) throws IOException {
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, -64, 384));
        for (Path root : modRoots) {
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : files.toList()) {
                    Path relative = data.relativize(file);
                    // Only files directly in dimension/ count here, while the game also loads
                    // subfolders and names them ns:folder/name.
                    if (relative.getNameCount() != 3 || !relative.getName(1).toString().equals("dimension")) continue;
                    String name = relative.getName(2).toString().replace(".json", "");
                    ResourceLocation type = new ResourceLocation(read(file).get("type").getAsString());
                    // The type is read only from this mod's own data folder, so a vanilla type
                    // such as minecraft:overworld that the mod does not ship fails with an
                    // IOException here, while the game resolves it from its built-in types.
                    JsonObject dimensionType = read(root.resolve("data/" + type.m_135827_() + "/dimension_type/" + type.m_135815_() + ".json"));
                    ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(relative.getName(0).toString(), name));
                    levels.put(key, new ServerLevel(this, key, dimensionType.get("min_y").getAsInt(), dimensionType.get("height").getAsInt()));
                }
            }
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    private static JsonObject read(Path file) throws IOException {
        return new JsonParser().parse(Files.readString(file)).getAsJsonObject();
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public PlayerList m_6846_() { return playerList; }

    /** Runs a command line (with or without its slash); a syntax error goes back to the source. */
    public int runCommand(CommandSourceStack source, String command) {
        try {
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    public void tick() { for (ServerLevel level : List.copyOf(levels.values())) level.tick(); }
}
