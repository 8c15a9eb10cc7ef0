/*
 * An item whose use moves the player into or out of the Rift dimension through
 * RiftDimensionManager, choosing the direction from the player's current dimension.
 */
package com.beldatra.space_rift.item;

import com.beldatra.space_rift.component.RiftData;
import com.beldatra.space_rift.world.RiftDimensionManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class RiftKeyItem extends Item {
    public RiftKeyItem(Properties properties) {
        super(properties);
    }

    /**
     * Work happens only on the server with a ServerPlayer. If the player lacks RiftData, m_19100_
     * is returned; otherwise exitRift runs with false when already in the Rift, or enterRift runs
     * elsewhere, followed by m_19090_. Every other call, including the client side, yields
     * m_19098_.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            if (!(player instanceof RiftData data)) return InteractionResultHolder.m_19100_(stack);
            
            if (serverPlayer.m_9236_().m_46472_().equals(RiftDimensionManager.DIMENSION_KEY)) {
                RiftDimensionManager.exitRift(serverPlayer, data, false);
            } else {
                RiftDimensionManager.enterRift(serverPlayer, data);
            }
            return InteractionResultHolder.m_19090_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }
}
