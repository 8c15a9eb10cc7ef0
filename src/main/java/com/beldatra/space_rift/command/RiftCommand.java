/*
 * Registers the /rift command tree, whose enter and exit subcommands hand the executing player to
 * RiftDimensionManager. Each branch gets the player, confirms that it carries RiftData, and checks
 * its current dimension against the rift dimension key. It returns 1 on success or 0 on any
 * refusal or exception, and reports each failure to the command source.
 */
package com.beldatra.space_rift.command;

import com.mojang.brigadier.CommandDispatcher;
import com.beldatra.space_rift.Constants;
import com.beldatra.space_rift.component.RiftData;
import com.beldatra.space_rift.world.RiftDimensionManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * 裂隙维度命令
 * /rift enter - 进入裂隙维度
 * /rift exit - 退出裂隙维度
 */
public class RiftCommand {

	/**
	 * 注册命令
	 */
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// Only the root literal carries the permission requirement, and both subcommands inherit
		// it; level 0 needs no elevated permission.
		dispatcher.register(Commands.m_82127_("rift")
				.requires(source -> source.m_6761_(0)) // 所有玩家都可以使用
				.then(Commands.m_82127_("enter")
						.executes(context -> {
							try {
								ServerPlayer player = context.getSource().m_81375_();
								Constants.LOG.debug("Executing rift enter for player: {}",
										player.m_7755_().getString());

								// 检查 player 是否实现了 RiftData 接口
								if (!(player instanceof RiftData data)) {
									// Reached only when the player object does not implement
									// RiftData, and the command stops before touching any
									// dimension state.
									Constants.LOG.error("Player is not an instance of RiftData! Mixin failed?");
									context.getSource().m_81352_(Component.m_237113_("Internal Error: RiftData mixin failed"));
									return 0;
								}

								if (player.m_9236_().m_46472_().equals(RiftDimensionManager.DIMENSION_KEY)) {
									context.getSource().m_81352_(Component.m_237113_("Already in Rift!"));
									return 0;
								}

								// Because of the dimension check above, enterRift is only called
								// for a player who is outside the rift dimension.
								RiftDimensionManager.enterRift(player, data);
								return 1;
							} catch (Exception e) {
								// Any exception ends here, including one thrown while getting the
								// player from the source; it is logged, shown to the sender, and
								// the result is 0.
								Constants.LOG.error("Error executing rift enter", e);
								context.getSource().m_81352_(Component.m_237113_("Error: " + e.getMessage()));
								e.printStackTrace();
								return 0;
							}
						}))
				.then(Commands.m_82127_("exit")
						.executes(context -> {
							try {
								ServerPlayer player = context.getSource().m_81375_();
								Constants.LOG.debug("Executing rift exit for player: {}",
										player.m_7755_().getString());

								// 检查 player 是否实现了 RiftData 接口
								if (!(player instanceof RiftData data)) {
									Constants.LOG.error("Player is not an instance of RiftData! Mixin failed?");
									context.getSource().m_81352_(Component.m_237113_("Internal Error: RiftData mixin failed"));
									return 0;
								}

								if (!player.m_9236_().m_46472_().equals(RiftDimensionManager.DIMENSION_KEY)) {
									context.getSource().m_81352_(Component.m_237113_("Not in Rift!"));
									return 0;
								}

								// Passes forced as false for a normal exit; the check above means
								// exitRift is only reached from inside the rift dimension.
								RiftDimensionManager.exitRift(player, data, false);
								return 1;
							} catch (Exception e) {
								Constants.LOG.error("Error executing rift exit", e);
								context.getSource().m_81352_(Component.m_237113_("Error: " + e.getMessage()));
								e.printStackTrace();
								return 0;
							}
						})));
	}
}
