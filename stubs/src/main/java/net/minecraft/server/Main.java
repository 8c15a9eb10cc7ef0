// Stand-in for Minecraft 1.20.1.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

/**
 * The start: loads the mods, starts the server, logs one player in, then runs each console line
 * as his command, ticks once, and prints his dimension and position, until "stop".
 */
public class Main {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(ModLoader.load());
        ServerPlayer player = new ServerPlayer(server.m_129783_(), args.length > 0 ? args[0] : "Player");
        server.m_6846_().placeNewPlayer(player);
        print(player);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            if (line.equals("stop")) break;
            if (line.isBlank()) continue;
            // Each line runs as the player's command, while the game's console runs lines with the
            // server's own source.
            System.out.println("> " + line + " (result " + server.runCommand(new CommandSourceStack(player), line) + ")");
            server.tick();
            print(player);
        }
    }

    private static void print(ServerPlayer player) {
        System.out.printf("%s is in %s at %.1f %.1f %.1f facing %.1f %.1f%n", player.m_6302_(),
                player.m_9236_().m_46472_().m_135782_(), player.m_20185_(), player.m_20186_(), player.m_20189_(),
                player.m_146908_(), player.m_146909_());
    }
}
