/*
 * Keeps each player's Rift state in the RiftData that his ServerPlayer carries, reached by casting
 * the player, and reads the RiftConfig fields afresh on every call. Entry and exit mirror each
 * other: enterRift stores the return point, prepares the plot through RiftPlotManager, teleports,
 * and starts forced loading and the border resend; exitRift stores the last Rift position, may
 * leave an avatar, and teleports back. The per-tick checks and the border packet both derive the
 * square from getPlotCenter, so the border a player sees and the one enforced agree.
 */
package com.beldatra.space_rift.world;

import com.beldatra.space_rift.Constants;
import com.beldatra.space_rift.RiftMod;
import com.beldatra.space_rift.api.RiftAccessor;
import com.beldatra.space_rift.component.RiftData;
import com.beldatra.space_rift.config.RiftConfig;
import com.beldatra.space_rift.entity.ModEntities;
import com.beldatra.space_rift.entity.RiftAvatarEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundInitializeBorderPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;

/**
 * Moves players into and out of the Rift dimension and keeps them on their plot while inside.
 * Each player's plot is a square of plotChunkSize chunks centred on the middle of his plot chunk,
 * and his personal border is that square.
 */
public class RiftDimensionManager {
    /**
     * The level lookup and every in-Rift check use this one key, so they always agree.
     */
    public static final ResourceKey<Level> DIMENSION_KEY = ResourceKey.m_135785_(Registries.f_256858_, RiftMod.id("rift"));

    /**
     * The accessor other mods use. Like the command, it enters only from outside the Rift and
     * exits only from inside it.
     */
    public static final RiftAccessor ACCESSOR = new RiftAccessor() {
        @Override
        public boolean enterRift(ServerPlayer player) {
            // The inside check runs before the cast, and a player that is not RiftData gives false
            // instead of an exception.
            return !isInRift(player) && player instanceof RiftData data && RiftDimensionManager.enterRift(player, data);
        }

        @Override
        public boolean exitRift(ServerPlayer player, boolean forced) {
            return isInRift(player) && player instanceof RiftData data && RiftDimensionManager.exitRift(player, data, forced);
        }

        @Override
        public boolean isInRift(ServerPlayer player) {
            return player.m_9236_().m_46472_().equals(DIMENSION_KEY);
        }

        @Override
        public ChunkPos getPlayerPlot(ServerPlayer player) {
            RiftData data = (RiftData) player;
            return new ChunkPos(data.getPlotX(), data.getPlotZ());
        }

        @Override
        public boolean isWithinPlot(ServerPlayer player, BlockPos pos) {
            // While the border is disabled, every position counts as within the plot, because
            // isOutsideBorder then always answers false.
            return !isOutsideBorder(player, (RiftData) player, pos);
        }
    };

    /**
     * The Rift level, or null when the server has none.
     */
    public static ServerLevel getRiftWorld(MinecraftServer server) {
        return server.m_129880_(DIMENSION_KEY);
    }

    /**
     * Saves where the player stands as his return point and moves him onto his plot: to where he
     * last left the Rift, else onto the plot centre. His plot is allocated and initialised first
     * when it is not yet.
     */
    public static boolean enterRift(ServerPlayer player, RiftData data) {
        // Nothing is stored or changed when the Rift is missing, so a failed entry leaves the
        // earlier return point intact.
        ServerLevel rift = getRiftWorld(player.m_20194_());
        if (rift == null) {
            Constants.LOG.error("The Rift dimension {} is not loaded", DIMENSION_KEY.m_135782_());
            player.m_213846_(Component.m_237115_("message.beldatra.rift_unavailable"));
            return false;
        }

        // Stored before the teleport so it records the place he entered from. enterRift does not
        // check that he is outside, so callers must; otherwise a call from inside overwrites the
        // return point with a Rift position.
        data.setReturnDimension(player.m_9236_().m_46472_().m_135782_());
        data.setReturnPosition(player.m_20183_());
        data.setReturnYaw(player.m_146908_());
        data.setReturnPitch(player.m_146909_());

        // Allocation comes first because origin reads the plot coordinates it sets; the hasPlot
        // and isInitialized flags keep each step to once per player.
        if (!data.hasPlot()) {
            RiftPlotManager.allocatePlot(player.m_20148_(), data);
        }
        ChunkPos origin = new ChunkPos(data.getPlotX(), data.getPlotZ());
        if (!data.isInitialized()) {
            RiftPlotManager.ensurePlotInitialized(rift, origin, data);
        }

        // A null last position means he has never left the Rift, so he lands one block above the
        // centre block with his own facing; otherwise he returns to where and how he stood at his
        // last exit.
        BlockPos target = data.getLastPosition();
        float yaw = player.m_146908_();
        float pitch = player.m_146909_();
        if (target != null) {
            yaw = data.getLastYaw();
            pitch = data.getLastPitch();
        } else {
            target = RiftPlotManager.getPlotCenterBlock(origin).m_7494_();
        }
        // Adding 0.5 puts him in the middle of the block column; y is used as it is.
        player.m_8999_(rift, target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5, yaw, pitch);

        RiftPlotManager.updatePlotForcedLoading(player, data, true);
        // The tick handler sends the personal border while this counts down, as it does on join.
        data.setBorderResendTicks(40);
        return true;
    }

    /**
     * Saves where the player stands in the Rift, leaves his avatar there (when enabled) and sends
     * him back to his return point. Without a loaded return point a normal exit is refused, and a
     * forced one sends him to the overworld spawn.
     */
    public static boolean exitRift(ServerPlayer player, RiftData data, boolean forced) {
        MinecraftServer server = player.m_20194_();
        // Both the dimension id and the position must be saved; an id the server no longer has
        // also leaves targetLevel null.
        BlockPos target = data.getReturnPosition();
        ServerLevel targetLevel = null;
        if (data.getReturnDimension() != null && target != null) {
            targetLevel = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, data.getReturnDimension()));
        }
        if (targetLevel == null) {
            // A refused exit returns before anything is stored, so the last position and any
            // avatar stay as they were.
            if (!forced) {
                player.m_213846_(Component.m_237115_("message.beldatra.rift_no_return"));
                return false;
            }
            // In the forced fallback, facing still comes from the saved return yaw and pitch.
            targetLevel = server.m_129783_();
            target = targetLevel.m_220360_();
        }

        // Stored before leaving so the next enterRift puts him back here.
        data.setLastPosition(player.m_20183_());
        data.setLastYaw(player.m_146908_());
        data.setLastPitch(player.m_146909_());

        // The avatar copies the player's position, facing and name, and its UUID goes into his
        // data so it can later be found by that id.
        if (RiftConfig.enableAvatar) {
            ServerLevel rift = getRiftWorld(server);
            RiftAvatarEntity avatar = ModEntities.RIFT_AVATAR.m_20615_(rift);
            avatar.setOwnerId(player.m_20148_());
            avatar.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
            avatar.m_6593_(player.m_7755_());
            avatar.m_21530_();
            rift.m_7967_(avatar);
            data.setAvatarUuid(avatar.m_20148_());
        }

        player.m_8999_(targetLevel, target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5,
                data.getReturnYaw(), data.getReturnPitch());
        return true;
    }

    /**
     * Below the Rift's minimum build height the player is in the void: he goes back above his plot
     * centre.
     */
    public static void handleVoidFall(ServerPlayer player, RiftData data) {
        // Compares y against the player's current level but always teleports into the Rift, so
        // call this only for players who are inside it.
        if (player.m_20186_() < player.m_9236_().m_141937_()) {
            teleportToPlotCenter(player, data);
        }
    }

    /**
     * A survival player standing outside his border goes back above his plot centre.
     */
    public static void checkAndTeleportBack(ServerPlayer player, RiftData data) {
        if (player.m_7500_() || player.m_5833_()) return;
        if (isOutsideBorder(player, data, player.m_20183_())) {
            teleportToPlotCenter(player, data);
        }
    }

    /**
     * Puts him one block above his plot centre in the Rift world and keeps his facing.
     */
    private static void teleportToPlotCenter(ServerPlayer player, RiftData data) {
        BlockPos target = getPlotCenter(data).m_7494_();
        player.m_183634_();
        player.m_8999_(getRiftWorld(player.m_20194_()), target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5,
                player.m_146908_(), player.m_146909_());
    }

    /**
     * Sends this player alone a world border around his plot.
     */
    public static void applyPersonalBorder(ServerPlayer player, RiftData data) {
        if (!RiftConfig.enableBorder) return;
        BlockPos center = getPlotCenter(data);
        // A fresh WorldBorder that belongs to no level and is used only to build the packet; the
        // level's own border is untouched.
        WorldBorder border = new WorldBorder();
        border.m_61949_(center.m_123341_(), center.m_123343_());
        // The side is plotChunkSize × 16 blocks: at size 1 the border is 16 blocks across, 8 each
        // way from the centre.
        border.m_61917_(RiftConfig.plotChunkSize * 16);
        border.m_61952_(RiftConfig.borderWarningBlocks);
        // Sent only on this player's connection, so each player sees his own plot's border.
        player.f_8906_.m_9829_(new ClientboundInitializeBorderPacket(border));
    }

    /**
     * Whether pos lies outside the player's border; never while the border is disabled.
     */
    public static boolean isOutsideBorder(ServerPlayer player, RiftData data, BlockPos pos) {
        if (!RiftConfig.enableBorder) return false;
        BlockPos center = getPlotCenter(data);
        // The integer product is halved as a double: size 1 gives 16 / 2.0 = 8.0, and size 5 gives
        // 40.0.
        double half = RiftConfig.plotChunkSize * 16 / 2.0;
        // Low edges are inclusive, high edges exclusive, and y is ignored: with the centre at x =
        // C and a half of 8, blocks C − 8 through C + 7 are inside, exactly 16.
        return pos.m_123341_() < center.m_123341_() - half || pos.m_123341_() >= center.m_123341_() + half
                || pos.m_123343_() < center.m_123343_() - half || pos.m_123343_() >= center.m_123343_() + half;
    }

    /**
     * Every border and plot-centre teleport here goes through this, built from the stored plot
     * chunk.
     */
    private static BlockPos getPlotCenter(RiftData data) {
        return RiftPlotManager.getPlotCenterBlock(new ChunkPos(data.getPlotX(), data.getPlotZ()));
    }
}
