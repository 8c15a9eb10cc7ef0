/*
 * Drives the mod end to end: one mod load shared by the class, a new server for each test, players
 * joined through the player list, commands run through the server and ticks stepped by hand.
 * Helpers wrap the common moves: login, run, leaveAvatar and beacon. RiftConfig lives in static
 * fields and in a file on disk, and both outlast a single test, so every test that changes either
 * restores it in a finally block; otherwise a changed border, size or spacing would leak into
 * later tests.
 */
package com.beldatra.space_rift;

import static org.junit.jupiter.api.Assertions.*;

import com.beldatra.space_rift.component.RiftData;
import com.beldatra.space_rift.config.RiftConfig;
import com.beldatra.space_rift.entity.ModEntities;
import com.beldatra.space_rift.entity.RiftAvatarEntity;
import com.beldatra.space_rift.item.ModItems;
import com.beldatra.space_rift.item.RiftKeyItem;
import com.beldatra.space_rift.world.RiftDimensionManager;
import com.beldatra.space_rift.world.RiftPlotManager;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundInitializeBorderPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The mod is loaded once through the stand-in loader, as the start does; each test gets a new
 * server. One test a job, then the rules the jobs rest on.
 */
class RiftModTest {
    /**
     * Loaded once for the class. A checked failure is wrapped because a static initialiser cannot
     * throw it, and then every test in the class errors.
     */
    static final List<Path> MOD_ROOTS;

    static {
        try {
            MOD_ROOTS = ModLoader.load();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    MinecraftServer server;
    ServerLevel rift;

    @BeforeEach
    void startServer() throws Exception {
        // Replaced before each test so players, avatars and forced chunks from one test never
        // reach the next; rift is null if the server has no Rift.
        server = new MinecraftServer(MOD_ROOTS);
        rift = RiftDimensionManager.getRiftWorld(server);
    }

    /**
     * Players start in the overworld, and placing them through the player list runs the mod's join
     * handling.
     */
    ServerPlayer login(String name) {
        ServerPlayer player = new ServerPlayer(server.m_129783_(), name);
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    /**
     * Returns the command's result: the tests expect 1 on success and 0 when the command is
     * refused.
     */
    int run(ServerPlayer player, String command) {
        return server.runCommand(new CommandSourceStack(player), command);
    }

    static RiftData data(ServerPlayer player) {
        return (RiftData) player;
    }

    /**
     * Throws when the player has not yet received any message.
     */
    static String lastMessage(ServerPlayer player) {
        return player.messages.get(player.messages.size() - 1).getString();
    }

    /**
     * Checks the dimension directly rather than through ACCESSOR, so the accessor test has an
     * independent reference.
     */
    static boolean inRift(ServerPlayer player) {
        return player.m_9236_().m_46472_().equals(RiftDimensionManager.DIMENSION_KEY);
    }

    void tick(int times) {
        for (int i = 0; i < times; i++) server.tick();
    }

    /** Enters, moves dx along x facing yaw, and exits: the avatar he leaves there. */
    RiftAvatarEntity leaveAvatar(ServerPlayer player, double dx, float yaw) {
        // Moves dx along x and sets the pitch to 5, so the exit stores a last position and facing
        // that differ from those on entry.
        run(player, "rift enter");
        player.m_7678_(player.m_20185_() + dx, player.m_20186_(), player.m_20189_(), yaw, 5.0F);
        run(player, "rift exit");
        // Found by the UUID that exitRift stored; null if avatars are disabled in the config.
        return (RiftAvatarEntity) rift.m_8791_(data(player).getAvatarUuid());
    }

    void beacon(BlockPos pos, int levels, MobEffect primary, MobEffect secondary) throws Exception {
        // Reached by reflection because the method is not public; it is static, so invoke gets
        // null as its receiver and applies the effects around pos in the Rift level.
        Method applyEffects = BeaconBlockEntity.class.getDeclaredMethod("m_155097_", Level.class, BlockPos.class, int.class, MobEffect.class, MobEffect.class);
        applyEffects.setAccessible(true);
        applyEffects.invoke(null, rift, pos, levels, primary, secondary);
    }

    @Test
    @SuppressWarnings("unchecked")
    void modStartRegistersTheAvatarTheKeyTheRendererAndTheConfig() {
        assertSame(ModEntities.RIFT_AVATAR, ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("beldatra_rift:rift_avatar")));
        assertInstanceOf(RiftKeyItem.class, ModItems.RIFT_KEY);
        assertSame(ModItems.RIFT_KEY, ForgeRegistries.ITEMS.getValue(new ResourceLocation("beldatra_rift:rift_key")));
        assertEquals(20.0, DefaultAttributes.m_22297_(ModEntities.RIFT_AVATAR).m_22245_(Attributes.f_22276_));
        // Mod loading alone must already have written the config file.
        assertTrue(Files.exists(Path.of("config/beldatra_rift.toml")));
        // Client setup runs first so that the avatar's renderer is in place when the renderers are
        // built.
        ModLoader.clientSetup();
        EntityRenderer<RiftAvatarEntity> renderer = (EntityRenderer<RiftAvatarEntity>)
                EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context()).get(ModEntities.RIFT_AVATAR);
        assertEquals("minecraft:textures/entity/steve.png", renderer.m_5478_(null).toString());
    }

    @Test
    void riftEnterSavesTheReturnPointAndPutsThePlayerOnHisInitialisedPlot() {
        ServerPlayer player = login("Enterer");
        // Standing at 10.5, 70, −3.5 gives the return position (10, 70, −4): block coordinates
        // round down, so −3.5 becomes −4.
        player.m_7678_(10.5, 70, -3.5, 90.0F, 10.0F);
        assertEquals(1, run(player, "rift enter"));
        RiftData data = data(player);
        BlockPos center = RiftPlotManager.getPlotCenterBlock(new ChunkPos(data.getPlotX(), data.getPlotZ()));
        assertTrue(inRift(player));
        // A first entry lands one block above the centre block, which plot initialisation has
        // filled with Blocks.f_50470_.
        assertEquals(center.m_7494_(), player.m_20183_());
        assertTrue(rift.m_8055_(center).m_60713_(Blocks.f_50470_));
        assertEquals(new BlockPos(10, 70, -4), data.getReturnPosition());

        // A second entry from inside the Rift is refused with 0.
        assertEquals(0, run(player, "rift enter"));
        assertEquals("Already in Rift!", lastMessage(player));
        // A source with no player must fail with an error message instead of throwing.
        CommandSourceStack console = new CommandSourceStack(null);
        assertEquals(0, server.runCommand(console, "rift enter"));
        assertTrue(console.messages.get(0).getString().startsWith("Error: "));
    }

    @Test
    void riftExitLeavesAnAvatarAndSendsThePlayerBackWhereHeStood() {
        ServerPlayer player = login("Exiter");
        player.m_7678_(4.5, 80, 4.5, 45.0F, 20.0F);
        // Enters from (4.5, 80, 4.5) facing 45, steps 2 along x, turns to 180 and exits.
        RiftAvatarEntity avatar = leaveAvatar(player, 2.0, 180.0F);
        assertFalse(inRift(player));
        // He is back at (4, 80, 4) with yaw 45: the return point and facing saved on entry, not
        // the avatar's.
        assertEquals(new BlockPos(4, 80, 4), player.m_20183_());
        assertEquals(45.0F, player.m_146908_());
        assertEquals(player.m_20148_(), avatar.getOwnerId());
        assertEquals("Exiter", avatar.m_7755_().getString());
        // The avatar stands exactly on the saved last position.
        assertEquals(data(player).getLastPosition(), avatar.m_20183_());
        assertEquals(0, run(player, "rift exit"));
        assertEquals("Not in Rift!", lastMessage(player));

        // Re-entry restores the last position and yaw 180, so he stands where the avatar is.
        run(player, "rift enter");
        assertEquals(avatar.m_20183_(), player.m_20183_());
        assertEquals(180.0F, player.m_146908_());
        // One tick is enough for the avatar to be removed and its id cleared from his data.
        tick(1);
        assertNull(rift.m_8791_(avatar.m_20148_()));
        assertNull(data(player).getAvatarUuid());
    }

    @Test
    void riftKeyEntersAndExitsOnTheServerAndPassesOnTheClient() {
        ServerPlayer player = login("KeyHolder");
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.RIFT_KEY));
        // The first use, from the overworld, enters the Rift; the second, from inside, exits it.
        assertEquals(InteractionResult.SUCCESS, ModItems.RIFT_KEY.m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND).m_19089_());
        assertTrue(inRift(player));
        ModItems.RIFT_KEY.m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        assertFalse(inRift(player));
        // A level built with the client flag set; there the key must pass and leave the player
        // where he is.
        Level client = new Level(server, Level.f_46428_, true, -64, 384) { };
        assertEquals(InteractionResult.PASS, ModItems.RIFT_KEY.m_7203_(client, player, InteractionHand.MAIN_HAND).m_19089_());
        assertFalse(inRift(player));
    }

    @Test
    void playerTickCatchesVoidFallsAndBorderCrossingsAndResendsTheBorder() {
        ServerPlayer player = login("Faller");
        run(player, "rift enter");
        BlockPos above = player.m_20183_();
        // 45 ticks but only 40 packets: one a tick while the counter set on entry runs down from
        // 40, then none.
        tick(45);
        List<ClientboundInitializeBorderPacket> borders = player.f_8906_.sent.stream()
                .filter(ClientboundInitializeBorderPacket.class::isInstance).map(ClientboundInitializeBorderPacket.class::cast).toList();
        assertEquals(40, borders.size());
        // 16 blocks is one chunk at the default plotChunkSize of 1; the border is centred on the x
        // he landed on, because he stands above the centre block.
        assertEquals(16.0, borders.get(0).size);
        assertEquals(above.m_123341_(), borders.get(0).centerX);
        // y = −20 is taken as below the Rift's minimum build height, so one tick returns him above
        // the centre.
        player.m_7678_(above.m_123341_(), -20, above.m_123343_(), 0, 0);
        tick(1);
        assertEquals(above, player.m_20183_());
        // 100 blocks east is far past the 8-block half width, so the border check sends him back.
        player.m_7678_(above.m_123341_() + 100, 65, above.m_123343_(), 0, 0);
        tick(1);
        assertEquals(above, player.m_20183_());
    }

    @Test
    void joiningInsideTheRiftRestartsTheBorderResendAndForcesThePlotChunks() {
        // Created in the Rift with saved data naming plot chunk (5, 7), as if he had logged out
        // there; joining must restart the resend counter and force that chunk.
        ServerPlayer player = new ServerPlayer(rift, "Joiner");
        CompoundTag saved = new CompoundTag();
        CompoundTag riftData = new CompoundTag();
        riftData.m_128379_("HasPlot", true);
        riftData.m_128405_("PlotX", 5);
        riftData.m_128405_("PlotZ", 7);
        saved.m_128365_("RiftData", riftData);
        player.m_7378_(saved);
        server.m_6846_().placeNewPlayer(player);
        assertEquals(40, data(player).getBorderResendTicks());
        assertTrue(rift.getForcedChunks().contains(ChunkPos.m_45589_(5, 7)));
    }

    @Test
    void blockEditsOutsideTheBorderAreCancelledForSurvivalPlayersInTheRift() {
        ServerPlayer player = login("Builder");
        BlockPos outside = new BlockPos(-10000, 64, -10000);
        // post returns true when the event was cancelled; outside the Rift the edit goes through,
        // because the border applies only to players inside it.
        assertFalse(MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(outside, player)));
        run(player, "rift enter");
        assertTrue(MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(outside, player)));
        assertEquals("message.beldatra.rift_outside_border", lastMessage(player));
        assertTrue(MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(outside, player)));
        // His own position is inside the plot, so that edit stands.
        assertFalse(MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.m_20183_(), player)));
        // Creative players are not limited by the border.
        player.setGameMode(GameType.CREATIVE);
        assertFalse(MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(outside, player)));
    }

    @Test
    void avatarPassesDamageAndEffectsToItsOwnerAndKeepsItsOwnerAcrossASave() {
        ServerPlayer player = login("Owner");
        RiftAvatarEntity avatar = leaveAvatar(player, 0.0, 0.0F);
        // 3 damage to the avatar lands on the owner: 20 − 3 = 17.
        assertTrue(avatar.m_6469_(new DamageSource("generic"), 3.0F));
        assertEquals(17.0F, player.m_21223_());
        MobEffect effect = new MobEffect();
        assertTrue(avatar.m_7292_(new MobEffectInstance(effect, 100, 0, false, true)));
        assertNotNull(player.m_21124_(effect));
        // Equipping the avatar is ignored: the slot still holds ItemStack.f_41583_.
        avatar.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.RIFT_KEY));
        assertSame(ItemStack.f_41583_, avatar.m_6844_(EquipmentSlot.MAINHAND));

        // Saving and then loading into a new avatar keeps the owner id.
        CompoundTag tag = new CompoundTag();
        avatar.m_7380_(tag);
        RiftAvatarEntity loaded = ModEntities.RIFT_AVATAR.m_20615_(rift);
        loaded.m_7378_(tag);
        assertEquals(player.m_20148_(), loaded.getOwnerId());
    }

    @Test
    void beaconEffectsReachTheOwnersOfAvatarsInRange() throws Exception {
        ServerPlayer player = login("Beaconed");
        RiftAvatarEntity avatar = leaveAvatar(player, 0.0, 0.0F);
        MobEffect speed = new MobEffect();
        // A beacon just above the avatar, with four levels and the same effect as both primary and
        // secondary.
        beacon(avatar.m_20183_().m_7494_(), 4, speed, speed);
        // Amplifier 1 because the secondary repeats the primary at four levels; the duration is (9
        // + 2 × 4) × 20 = 340 ticks, as vanilla beacons compute it.
        assertEquals(1, player.m_21124_(speed).m_19564_());
        assertEquals(340, player.m_21124_(speed).m_19557_());
    }

    @Test
    void playerRiftDataIsWrittenAndReadBack() {
        // One entry and exit fill in the return point, last position, plot and avatar id; a new
        // player loading the tag must get all of them back.
        ServerPlayer player = login("Saver");
        run(player, "rift enter");
        run(player, "rift exit");
        CompoundTag tag = new CompoundTag();
        player.m_7380_(tag);
        ServerPlayer loadedPlayer = new ServerPlayer(server.m_129783_(), "Loaded");
        loadedPlayer.m_7378_(tag);
        RiftData saved = data(player);
        RiftData loaded = data(loadedPlayer);
        assertEquals(saved.getReturnPosition(), loaded.getReturnPosition());
        assertEquals(saved.getLastPosition(), loaded.getLastPosition());
        assertEquals(saved.getPlotX(), loaded.getPlotX());
        assertEquals(saved.getAvatarUuid(), loaded.getAvatarUuid());
        assertTrue(loaded.hasPlot() && loaded.isInitialized());
    }

    @Test
    void configIsWrittenWithDefaultsOverriddenFromTheFileAndSaved() throws Exception {
        // Works on the real config file under the working directory, so the finally block rebuilds
        // it for the other tests.
        Path file = Path.of("config/beldatra_rift.toml");
        try {
            // With no file present, load writes one holding all defaults and their comments.
            Files.deleteIfExists(file);
            RiftConfig.load();
            String written = Files.readString(file);
            assertTrue(written.contains("plotSpacingChunks = 64") && written.contains("# 不同地块之间的间距"));
            // A file naming only the spacing overrides that key, while plotChunkSize, which is
            // absent, keeps its default of 1.
            Files.writeString(file, "[plot]\nplotSpacingChunks = 8\n");
            RiftConfig.load();
            assertEquals(8, RiftConfig.plotSpacingChunks);
            assertEquals(1, RiftConfig.plotChunkSize);
            // Changing a field and saving writes the new value back to the file.
            RiftConfig.floorY = 100;
            RiftConfig.save();
            assertTrue(Files.readString(file).contains("floorY = 100"));
        } finally {
            resetConfig(file);
        }
    }

    /**
     * Puts back the static fields these tests change, then deletes and reloads so the file is
     * rewritten with defaults.
     */
    static void resetConfig(Path file) throws Exception {
        RiftConfig.plotSpacingChunks = 64;
        RiftConfig.floorY = 64;
        RiftConfig.enableBorder = true;
        Files.deleteIfExists(file);
        RiftConfig.load();
    }

    @Test
    void accessorRunsThroughTheDimensionManager() {
        ServerPlayer player = login("Accessed");
        assertTrue(RiftDimensionManager.ACCESSOR.enterRift(player));
        assertTrue(RiftDimensionManager.ACCESSOR.isInRift(player));
        // getPlayerPlot gives the same chunk as the stored plot coordinates.
        assertEquals(new ChunkPos(data(player).getPlotX(), data(player).getPlotZ()), RiftDimensionManager.ACCESSOR.getPlayerPlot(player));
        BlockPos at = player.m_20183_();
        assertTrue(RiftDimensionManager.ACCESSOR.isWithinPlot(player, at));
        // He stands at centre x = C; C + 8 is the first block past the half width of 8, so it is
        // outside.
        assertFalse(RiftDimensionManager.ACCESSOR.isWithinPlot(player, new BlockPos(at.m_123341_() + 8, at.m_123342_(), at.m_123343_())));
        assertTrue(RiftDimensionManager.ACCESSOR.exitRift(player, false));
        assertFalse(RiftDimensionManager.ACCESSOR.isInRift(player));
    }

    @Test
    void forcedLoadingFollowsThePlotSizeAndRange() {
        ServerPlayer player = login("Loader");
        run(player, "rift enter");
        RiftData data = data(player);
        // One chunk is forced at the default size of 1.
        assertEquals(1, rift.getForcedChunks().size());
        RiftConfig.plotChunkSize = 5;
        try {
            RiftPlotManager.updatePlotForcedLoading(player, data, true);
            // A larger plotChunkSize forces more chunks after an update, neighbours of the plot
            // chunk included; switching loading off clears them all.
            assertEquals(9, rift.getForcedChunks().size());
            assertTrue(rift.getForcedChunks().contains(ChunkPos.m_45589_(data.getPlotX() + 1, data.getPlotZ() - 1)));
            RiftPlotManager.updatePlotForcedLoading(player, data, false);
            assertTrue(rift.getForcedChunks().isEmpty());
        } finally {
            // Restored so later tests see the default size.
            RiftConfig.plotChunkSize = 1;
        }
    }

    // ==================== the rules the jobs rest on ====================

    @Test
    void plotsTakeAGridSlotFromTheUuidHashTimesTheSpacing() {
        RiftData data = data(login("Plotted"));
        // UUID(0, 33) hashes to 33 under UUID.hashCode, which XORs the two halves; the expected X
        // is (33 − 16384) slots times the default spacing of 64.
        RiftPlotManager.allocatePlot(new UUID(0, 33), data);
        assertEquals((33 - 16384) * 64, data.getPlotX());
        // Hash 1057 agrees with 33 modulo 1024 and still gets a plot of its own.
        RiftPlotManager.allocatePlot(new UUID(0, 1057), data);
        assertEquals((1057 - 16384) * 64, data.getPlotX());
        // This UUID hashes to −1, and its plot is expected at slot 16383, the top end.
        RiftPlotManager.allocatePlot(new UUID(0, 0xFFFFFFFFL), data);
        assertEquals(16383 * 64, data.getPlotX());
    }

    @Test
    void theBorderSpansThePlotChunksAndSparesCreativeAndSpectatorPlayers() throws Exception {
        ServerPlayer player = login("Bordered");
        run(player, "rift enter");
        RiftData data = data(player);
        // With one chunk, the square runs on x from plotX × 16 to plotX × 16 + 15, and on z
        // likewise from z.
        int minX = data.getPlotX() * 16;
        int z = data.getPlotZ() * 16;
        assertFalse(RiftDimensionManager.isOutsideBorder(player, data, new BlockPos(minX, 64, z + 15)));
        assertFalse(RiftDimensionManager.isOutsideBorder(player, data, new BlockPos(minX + 15, 64, z)));
        assertTrue(RiftDimensionManager.isOutsideBorder(player, data, new BlockPos(minX - 1, 64, z)));
        assertTrue(RiftDimensionManager.isOutsideBorder(player, data, new BlockPos(minX, 64, z + 16)));
        // Creative and spectator players 50 blocks outside the border are not pulled back after a
        // tick.
        for (GameType mode : new GameType[] {GameType.CREATIVE, GameType.SPECTATOR}) {
            player.setGameMode(mode);
            player.m_7678_(minX - 50, 65, z, 0, 0);
            tick(1);
            assertEquals(minX - 50, player.m_20183_().m_123341_());
        }
        // With the border disabled nothing is outside; it is restored in finally for later tests.
        RiftConfig.enableBorder = false;
        try {
            assertFalse(RiftDimensionManager.isOutsideBorder(player, data, new BlockPos(minX - 1, 64, z)));
        } finally {
            RiftConfig.enableBorder = true;
        }
    }

    @Test
    void avatarsHealFeelCactusFallOutOfTheWorldAndOnlyUnlinkThemselves() {
        ServerPlayer player = login("Keeper");
        RiftAvatarEntity avatar = leaveAvatar(player, 0.0, 0.0F);
        // The avatar is set to 5 health and stands in a cactus block; after 20 ticks it is back to
        // full at 20, while the owner is down 1.
        avatar.m_21153_(5.0F);
        rift.m_46597_(avatar.m_20183_(), Blocks.f_50128_.m_49966_());
        tick(20);
        assertEquals(20.0F, avatar.m_21223_());
        assertEquals(19.0F, player.m_21223_());

        // After his data is pointed at another id, the next entry still removes the old avatar but
        // clears only a link that names that avatar, so other stays.
        UUID other = UUID.randomUUID();
        data(player).setAvatarUuid(other);
        run(player, "rift enter");
        tick(1);
        assertNull(rift.m_8791_(avatar.m_20148_()));
        assertEquals(other, data(player).getAvatarUuid());

        RiftAvatarEntity fallen = leaveAvatar(player, 0.0, 0.0F);
        // Two blocks below the Rift's minimum build height, the avatar is removed and its owner's
        // link cleared.
        fallen.m_7678_(0, rift.m_141937_() - 2, 0, 0, 0);
        tick(1);
        assertNull(rift.m_8791_(fallen.m_20148_()));
        assertNull(data(player).getAvatarUuid());

        // An avatar whose owner is not on the server refuses damage.
        RiftAvatarEntity orphan = ModEntities.RIFT_AVATAR.m_20615_(rift);
        orphan.setOwnerId(UUID.randomUUID());
        assertFalse(orphan.m_6469_(new DamageSource("generic"), 1.0F));
    }

    @Test
    void beaconsGiveTheSecondaryFromLevelFourAndOnlyInRange() throws Exception {
        ServerPlayer player = login("Ranged");
        RiftAvatarEntity avatar = leaveAvatar(player, 0.0, 0.0F);
        MobEffect primary = new MobEffect();
        MobEffect secondary = new MobEffect();
        BlockPos pos = avatar.m_20183_();
        // Three levels give only the primary, at amplifier 0, and no secondary.
        beacon(pos, 3, primary, secondary);
        assertEquals(0, player.m_21124_(primary).m_19564_());
        assertNull(player.m_21124_(secondary));
        // Four levels add the secondary, at amplifier 0 because it differs from the primary.
        beacon(pos, 4, primary, secondary);
        assertEquals(0, player.m_21124_(secondary).m_19564_());
        MobEffect far = new MobEffect();
        // 60 blocks away is past the 50-block reach of a four-level beacon in vanilla (10 × 4 +
        // 10).
        beacon(new BlockPos(pos.m_123341_() + 60, pos.m_123342_(), pos.m_123343_()), 4, far, null);
        assertNull(player.m_21124_(far));
    }

    @Test
    void exitWithoutAReturnPointIsRefusedUnlessForced() {
        // Joined straight into the Rift, so he has no return point.
        ServerPlayer player = new ServerPlayer(rift, "Stranded");
        server.m_6846_().placeNewPlayer(player);
        // The exit is refused with a message, and he stays in the Rift.
        assertFalse(RiftDimensionManager.exitRift(player, data(player), false));
        assertEquals("message.beldatra.rift_no_return", lastMessage(player));
        assertTrue(inRift(player));
        // A forced exit sends him to the overworld spawn.
        assertTrue(RiftDimensionManager.exitRift(player, data(player), true));
        assertEquals(server.m_129783_().m_220360_(), player.m_20183_());
    }

    @Test
    void configKeepsTheDefaultForAValueOfTheWrongType() throws Exception {
        Path file = Path.of("config/beldatra_rift.toml");
        try {
            // A value of the wrong type keeps that key's default, while valid keys in the same
            // file still apply.
            Files.writeString(file, "[plot]\nplotSpacingChunks = 8\n[forcedLoading]\nforcedLoadingRange = \"far\"\n"
                    + "[dimension]\nambientLight = \"bright\"\n");
            RiftConfig.load();
            assertEquals(8, RiftConfig.plotSpacingChunks);
            assertEquals(1, RiftConfig.forcedLoadingRange);
            Files.writeString(file, "[dimension]\nambientLight = \"bright\"\n[border]\nenableBorder = false\n");
            RiftConfig.load();
            // ambientLight falls back to 1.0, yet enableBorder = false from the same file is still
            // read.
            assertEquals(1.0F, RiftConfig.ambientLight);
            assertFalse(RiftConfig.enableBorder);
        } finally {
            resetConfig(file);
        }
    }
}
