/*
 * Hooks the end of the beacon's applyEffects so that beacon effects also reach RiftAvatarEntity
 * mobs in range, with each avatar getting its own effect instance.
 */
package com.beldatra.space_rift.mixin;

import com.beldatra.space_rift.entity.RiftAvatarEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BeaconBlockEntity.class)
public abstract class BeaconBlockEntityMixin {
    
    @Inject(method = "applyEffects", at = @At("TAIL"))
    private static void applyAvatarEffects(Level level, BlockPos pos, int levels, MobEffect primary, MobEffect secondary, CallbackInfo ci) {
        if (level == null || level.f_46443_ || primary == null) return;
        
        // Range grows by 10 per level: levels 4 gives 4*10+10 = 50 blocks, and the box is then
        // stretched along y by m_141928_ of the level.
        double range = levels * 10 + 10;
        AABB box = new AABB(pos).m_82400_(range).m_82363_(0.0, level.m_141928_(), 0.0);
        
        try {
            // Duration in ticks: levels 4 gives (9+4*2)*20 = 340.
            int duration = (9 + levels * 2) * 20;
            // Amplifier 1 applies only at four or more levels with the same effect in both slots;
            // a different secondary is added separately below at amplifier 0.
            int amplifier = (levels >= 4 && primary.equals(secondary)) ? 1 : 0;
            MobEffectInstance primaryEffect = new MobEffectInstance(primary, duration, amplifier, true, true);
            
            List<RiftAvatarEntity> avatars = level.m_45976_(RiftAvatarEntity.class, box);
            if (avatars.isEmpty()) return;
            
            for (RiftAvatarEntity avatar : avatars) {
                avatar.m_7292_(new MobEffectInstance(primaryEffect));
                
                if (levels >= 4 && secondary != null && !secondary.equals(primary)) {
                    avatar.m_7292_(new MobEffectInstance(secondary, duration, 0, true, true));
                }
            }
        } catch (Throwable t) {
        }
    }
}
