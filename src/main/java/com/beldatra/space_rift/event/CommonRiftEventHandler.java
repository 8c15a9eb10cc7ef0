/*
 * Server-side player hooks that enforce the Rift dimension's rules, each acting only while the
 * player's level key equals RiftDimensionManager.DIMENSION_KEY. Tick and join share the RiftData
 * border countdown: join arms it and also updates forced loading of the plot, while tick reapplies
 * the personal border and counts it down. Block break and place both funnel into verifyPosition,
 * which rejects edits outside the player's border with a chat message.
 */
package com.beldatra.space_rift.event;

import com.beldatra.space_rift.component.RiftData;
import com.beldatra.space_rift.world.RiftDimensionManager;
import com.beldatra.space_rift.world.RiftPlotManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;

public class CommonRiftEventHandler {

    public static void onPlayerTick(ServerPlayer player) {
        if (player.m_9236_().m_46472_().equals(RiftDimensionManager.DIMENSION_KEY)) {
            // The cast relies on MixinPlayer making Player implement RiftData.
            RiftData data = (RiftData) player;
            RiftDimensionManager.handleVoidFall(player, data);
            RiftDimensionManager.checkAndTeleportBack(player, data);
            // The counter moves only while the player is in the Rift; starting from 40, the border
            // is reapplied on 40 consecutive ticks, at counter values 40 down to 1.
            if (data.getBorderResendTicks() > 0) {
                RiftDimensionManager.applyPersonalBorder(player, data);
                data.setBorderResendTicks(data.getBorderResendTicks() - 1);
            }
        }
    }

    public static void onPlayerJoin(ServerPlayer player) {
        if (player.m_9236_().m_46472_().equals(RiftDimensionManager.DIMENSION_KEY)) {
            RiftData data = (RiftData) player;
            data.setBorderResendTicks(40);
            RiftPlotManager.updatePlotForcedLoading(player, data, true);
        }
    }

    public static InteractionResult onBlockBreak(ServerPlayer player, BlockPos pos) {
        return verifyPosition(player, pos);
    }

    public static InteractionResult onBlockPlace(ServerPlayer player, BlockPos pos, Direction facing) {
        // Checks the block that m_121945_ yields from pos and facing, not the clicked block
        // itself.
        return verifyPosition(player, pos.m_121945_(facing));
    }

    public static InteractionResult verifyPosition(ServerPlayer player, BlockPos pos) {
        if (!player.m_9236_().m_46472_().equals(RiftDimensionManager.DIMENSION_KEY)) return InteractionResult.PASS;
        // Players for whom m_7500_ or m_5833_ holds skip the border check entirely.
        if (player.m_7500_() || player.m_5833_()) return InteractionResult.PASS;
        
        RiftData data = (RiftData) player;
        if (RiftDimensionManager.isOutsideBorder(player, data, pos)) {
            player.m_213846_(Component.m_237115_("message.beldatra.rift_outside_border"));
            return InteractionResult.FAIL;
        }
        return InteractionResult.PASS;
    }
}
