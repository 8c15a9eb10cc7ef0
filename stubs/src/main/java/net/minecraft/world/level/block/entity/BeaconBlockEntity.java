// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** Only the beacon's effect pass: players in its range get the primary effect. */
public class BeaconBlockEntity {
    private static void m_155097_(Level level, BlockPos pos, int levels, MobEffect primary, MobEffect secondary) {
        if (level.f_46443_ || primary == null) return;
        AABB box = new AABB(pos).m_82400_(levels * 10 + 10).m_82363_(0.0, level.m_141928_(), 0.0);
        int duration = (9 + levels * 2) * 20;
        for (Player player : level.m_45976_(Player.class, box)) {
            // Secondary is ignored and the amplifier is always 0; Minecraft's beacon at four
            // levels adds the secondary or raises the amplifier.
            player.m_7292_(new MobEffectInstance(primary, duration, 0, true, true));
        }
    }
}
