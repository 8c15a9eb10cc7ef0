// Stand-in for Minecraft 1.20.1.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** A player's command source, or the console's when player is null (permission level 4). */
public class CommandSourceStack {
    private final ServerPlayer player;
    public final List<Component> messages = new ArrayList<>();

    public CommandSourceStack(ServerPlayer player) { this.player = player; }
    /**
     * Every player has level 0 here, while the game gives operators their op level.
     */
    public boolean m_6761_(int level) { return level <= (player == null ? 4 : 0); }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** Goes to the player as a message; the console keeps and prints it. */
    public void m_81352_(Component message) {
        if (player != null) {
            player.m_213846_(message);
        } else {
            messages.add(message);
            System.out.println("[Server] " + message.getString());
        }
    }
}
