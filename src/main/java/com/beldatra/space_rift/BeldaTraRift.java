/*
 * Wires the mod into Forge at load time. The constructor registers the entity and item registers
 * and two setup listeners on the mod event bus, loads the config, and then subscribes this
 * instance to the game event bus. Common setup copies the registered entity type and item into
 * static holders, and client setup reads the entity type from there to register its renderer. The
 * subscribed handlers react only to server-side players and pass ticks, logins, block breaks and
 * block placements to CommonRiftEventHandler, cancelling a break or placement when it answers
 * FAIL.
 */
package com.beldatra.space_rift;

import com.beldatra.space_rift.client.renderer.RiftAvatarRenderer;
import com.beldatra.space_rift.command.RiftCommand;
import com.beldatra.space_rift.entity.ModEntities;
import com.beldatra.space_rift.event.CommonRiftEventHandler;
import com.beldatra.space_rift.forge.RiftForgeEntities;
import com.beldatra.space_rift.forge.RiftForgeItems;
import com.beldatra.space_rift.item.ModItems;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Forge 模组入口类 负责注册实体、物品、命令及事件监听
 */
@Mod(Constants.MOD_ID)
public class BeldaTraRift {
	public BeldaTraRift() {
		Constants.LOG.debug("Hello Forge world!");

		// 注册实体和物品
		RiftForgeEntities.ENTITIES.register(FMLJavaModLoadingContext.get().getModEventBus());
		RiftForgeItems.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());

		FMLJavaModLoadingContext.get().getModEventBus().addListener(this::commonSetup);
		FMLJavaModLoadingContext.get().getModEventBus().addListener(this::clientSetup);

		// The config is loaded here, before this instance is subscribed to game events, so the
		// handlers read the file's values rather than the field defaults.
		RiftMod.init();

		// 注册事件监听器
		MinecraftForge.EVENT_BUS.register(this);

	}

	private void commonSetup(final FMLCommonSetupEvent event) {
		// Registry objects can only be resolved after registration has finished, so the lookups
		// run in the enqueued work rather than in the constructor.
		event.enqueueWork(() -> {
			// 注册实体类型到 ModEntities
			ModEntities.RIFT_AVATAR = RiftForgeEntities.RIFT_AVATAR.get();
			// 注册物品到 ModItems
			ModItems.RIFT_KEY = RiftForgeItems.RIFT_KEY.get();
		});
	}

	/**
	 * Reads ModEntities.RIFT_AVATAR, so this depends on the value assigned in commonSetup.
	 */
	private void clientSetup(FMLClientSetupEvent event) {
		// 注册实体渲染器
		EntityRenderers.m_174036_(ModEntities.RIFT_AVATAR, RiftAvatarRenderer::new);
	}

	@SubscribeEvent
	public void onRegisterCommands(RegisterCommandsEvent event) {
		RiftCommand.register(event.getDispatcher());
	}

	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// The START check makes the handler run once per tick instead of twice, and the
		// ServerPlayer check skips client-side players.
		if (event.phase == TickEvent.Phase.START && event.player instanceof ServerPlayer) {
			CommonRiftEventHandler.onPlayerTick((ServerPlayer) event.player);
		}
	}

	@SubscribeEvent
	public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer) {
			CommonRiftEventHandler.onPlayerJoin((ServerPlayer) event.getEntity());
		}
	}

	@SubscribeEvent
	public void onBlockBreak(BlockEvent.BreakEvent event) {
		if (event.getPlayer() instanceof ServerPlayer serverPlayer) {
			InteractionResult result = CommonRiftEventHandler.onBlockBreak(serverPlayer, event.getPos());
			// Any result other than FAIL lets the break proceed normally.
			if (result == InteractionResult.FAIL) {
				event.setCanceled(true);
			}
		}
	}

	@SubscribeEvent
	public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
		if (event.getEntity() instanceof ServerPlayer serverPlayer) {
			// Placement uses the position check rather than the break handler, and FAIL cancels
			// the placement.
			InteractionResult result = CommonRiftEventHandler.verifyPosition(serverPlayer, event.getPos());
			if (result == InteractionResult.FAIL) {
				event.setCanceled(true);
			}
		}
	}
}
