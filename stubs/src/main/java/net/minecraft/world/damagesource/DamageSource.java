// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.damagesource;

public class DamageSource {
    private final String msgId;

    /**
     * Built from a message id; Minecraft's takes a damage type.
     */
    public DamageSource(String msgId) { this.msgId = msgId; }
    public String m_19385_() { return msgId; }
}
