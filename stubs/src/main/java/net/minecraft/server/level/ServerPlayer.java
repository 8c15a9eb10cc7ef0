// Stand-in for Minecraft 1.20.1.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    /** The messages this player was sent, in order; each is also printed. */
    public final List<Component> messages = new ArrayList<>();
    private GameType gameMode = GameType.SURVIVAL;

    /** An offline-mode player (his UUID comes from his name) standing at the level's spawn. */
    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        BlockPos spawn = level.m_220360_();
        m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0.0F, 0.0F);
    }

    public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }

    @Override
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }

    @Override
    public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    /** Moves the player into the given level, leaving the one he is in. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        // Posts no dimension-change event and sends no packets, unlike the game's teleport.
        if (level != m_9236_()) {
            m_9236_().entities().remove(this);
            setLevel(level);
            level.m_7967_(this);
        }
        m_7678_(x, y, z, yRot, xRot);
    }

    @Override
    public void m_213846_(Component message) {
        messages.add(message);
        System.out.println("[" + m_6302_() + "] " + message.getString());
    }
}
