/*
 * A mob tied to one player through ownerId that passes what happens to it on to that player while
 * the player is online. getOwnerPlayer resolves the UUID against the server's player list, and the
 * damage and effect handlers forward each hit or effect to that player instead of applying it to
 * the avatar. The tick handler runs only where f_46443_ is unset. It discards the avatar when its
 * owner is already in the Rift dimension, or when it is more than one block below m_141937_ of its
 * level, and clears the owner's RiftData avatar UUID if that points at this entity. ownerId is
 * saved under "OwnerId" so the link survives reloads.
 */
package com.beldatra.space_rift.entity;

import com.beldatra.space_rift.Constants;
import com.beldatra.space_rift.component.RiftData;
import com.beldatra.space_rift.world.RiftDimensionManager;

import java.util.Collections;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class RiftAvatarEntity extends PathfinderMob {
    /**
     * Player UUID that damage and effects are routed to; while it is null nothing is forwarded. It
     * is set by setOwnerId or by loading "OwnerId".
     */
    private UUID ownerId;

    public RiftAvatarEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.m_20331_(false);
        this.m_20225_(true);
        this.m_20340_(true);
    }

    /**
     * Attribute builder consumed by RiftForgeEntities.onAttributes: on top of Mob.m_21552_,
     * f_22276_ is set to 20 and f_22279_ to 0.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.0D);
    }

    public void setOwnerId(UUID ownerId) {
        this.ownerId = ownerId;
    }

    public UUID getOwnerId() {
        return ownerId;
    }

    /**
     * Returns null when there is no owner, when the level's f_46443_ flag is set, or when the
     * player-list lookup finds nobody; callers treat null as the owner being offline.
     */
    private ServerPlayer getOwnerPlayer() {
        if (ownerId == null) return null;
        if (this.m_9236_().f_46443_) return null;
        return this.m_9236_().m_7654_().m_6846_().m_11259_(ownerId);
    }

    /**
     * The avatar reports no equipment: an empty list here, f_41583_ for every slot below, and
     * requests to store a stack are ignored.
     */
    @Override
    public Iterable<ItemStack> m_6168_() {
        return Collections.emptyList();
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return ItemStack.f_41583_;
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
    }

    @Override
    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }

    /**
     * Never calls super, so the avatar's own health is untouched. On the server the same source
     * and amount go to the online owner, and true is returned whatever the owner's call gives
     * back; with the owner offline a warning is logged and false returned.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_9236_().f_46443_) return false;
        
        Constants.LOG.debug("Avatar hurt by {} for {}!", source.m_19385_(), amount);

        ServerPlayer owner = getOwnerPlayer();
        if (owner != null) {
            Constants.LOG.debug("Transmitting damage to owner: {}", owner.m_6302_());
            owner.m_6469_(source, amount);
            return true;
        } else {
            Constants.LOG.warn("Owner {} is not online, damage not transmitted.", ownerId);
        }
        return false;
    }

    /**
     * Hands a fresh copy of the incoming effect to the online owner and reports success; the
     * avatar itself never receives it, and with no owner online false is returned.
     */
    @Override
    public boolean m_147207_(MobEffectInstance effectInstance, Entity entity) {
        ServerPlayer owner = getOwnerPlayer();
        if (owner != null) {
            owner.m_7292_(new MobEffectInstance(effectInstance));
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7301_(MobEffectInstance effectInstance) {
        return true;
    }

    @Override
    public boolean m_6094_() {
        return true;
    }

    /**
     * OwnerId is read only when m_128403_ reports it, so a tag saved without an owner leaves
     * ownerId as it was.
     */
    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        if (nbt.m_128403_("OwnerId")) {
            ownerId = nbt.m_128342_("OwnerId");
        }
    }

    /**
     * The key is skipped when there is no owner, which is why loading checks for it first.
     */
    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        if (ownerId != null) {
            nbt.m_128362_("OwnerId", ownerId);
        }
    }

    @Override
    public void m_8119_() {
        // super runs first; everything after the f_46443_ check happens only on the server.
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;
        
        ServerPlayer owner = getOwnerPlayer();
        
        // 1. Remove if owner is already in Rift
        if (owner != null && owner.m_9236_().m_46472_().equals(RiftDimensionManager.DIMENSION_KEY)) {
            Constants.LOG.debug("Owner {} is already in Rift, removing redundant avatar {}", owner.m_6302_(), this.m_20148_());
            // The owner's link is cleared only when it names this very avatar, so a different
            // avatar recorded for the owner is kept; the return after m_146870_ skips the
            // remaining steps for this tick.
            if (owner instanceof RiftData data && this.m_20148_().equals(data.getAvatarUuid())) {
                data.setAvatarUuid(null);
            }
            this.m_146870_();
            return;
        }
        
        // 2. Remove if fell into void
        if (this.m_20186_() < this.m_9236_().m_141937_() - 1) {
            Constants.LOG.debug("Avatar {} fell into void, removing...", this.m_20148_());
            // Unlike step 1, owner may be null here, so the link can only be cleared while the
            // owner is online.
            if (owner != null && owner instanceof RiftData data && this.m_20148_().equals(data.getAvatarUuid())) {
                data.setAvatarUuid(null);
            }
            this.m_146870_();
            return;
        }

        // 3. Periodic tasks
        if (this.f_19797_ % 20 == 0) {
            this.m_21153_(this.m_21233_());
            
            // Damage the avatar while it stands inside this block
            BlockState state = this.m_9236_().m_8055_(this.m_20183_());
            if (state.m_60713_(Blocks.f_50128_)) { 
                // This self-hit goes through the overridden handler above, so the owner, not the
                // avatar, takes 1.0 damage per 20-tick pass while the avatar stays in that block;
                // nothing happens if the owner is offline.
                this.m_6469_(this.m_269291_().m_269325_(), 1.0f);
            }
        }
    }
}
