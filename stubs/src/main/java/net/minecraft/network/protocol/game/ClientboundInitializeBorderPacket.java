// Stand-in for Minecraft 1.20.1.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.border.WorldBorder;

public class ClientboundInitializeBorderPacket implements Packet<Object> {
    public final double centerX;
    public final double centerZ;
    public final double size;
    public final int warningBlocks;

    /**
     * Copies none of the border's lerp or warning-time values, unlike the game's packet.
     */
    public ClientboundInitializeBorderPacket(WorldBorder border) {
        this.centerX = border.getCenterX();
        this.centerZ = border.getCenterZ();
        this.size = border.getSize();
        this.warningBlocks = border.getWarningBlocks();
    }
}
