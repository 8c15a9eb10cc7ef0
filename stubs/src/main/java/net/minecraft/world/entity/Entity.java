// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    protected UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    public float f_19789_;
    public int f_19797_;
    private boolean removed;
    private boolean invulnerable;
    private boolean silent;
    private boolean customNameVisible;
    private Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    protected void setLevel(Level level) { this.level = level; }
    public MinecraftServer m_20194_() { return level.m_7654_(); }
    public UUID m_20148_() { return uuid; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void m_183634_() { this.f_19789_ = 0.0F; }
    /**
     * Falls back to the type's Object string, not the game's type name.
     */
    public Component m_7755_() { return customName != null ? customName : Component.m_237113_(String.valueOf(type)); }
    public void m_6593_(Component name) { this.customName = name; }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    public void m_20225_(boolean silent) { this.silent = silent; }
    public void m_20340_(boolean visible) { this.customNameVisible = visible; }
    public boolean m_6094_() { return false; }
    public DamageSources m_269291_() { return new DamageSources(); }
    /**
     * The game's base Entity never takes damage and returns false, while this returns true unless
     * invulnerable.
     */
    public boolean m_6469_(DamageSource source, float amount) { return !invulnerable; }
    public void m_213846_(Component message) { }
    public void m_8119_() { f_19797_++; }
    /**
     * Only sets the flag, while the game also takes the entity out of its level.
     */
    public void m_146870_() { this.removed = true; }
    public boolean m_213877_() { return removed; }
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);
}
