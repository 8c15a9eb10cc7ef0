/*
 * Gives every Player the RiftData state: where to return after leaving the Rift, the assigned
 * plot, a last position and rotation, the linked avatar UUID, an initialized flag and a border
 * resend counter. The rest of the mod reads and writes these plain per-player values through the
 * RiftData accessors. At the tail of the player's save and load methods they are stored in a
 * nested "RiftData" compound; every field except the border counter is persisted.
 */
package com.beldatra.space_rift.mixin;

import com.beldatra.space_rift.component.RiftData;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class MixinPlayer extends LivingEntity implements RiftData {

    /**
     * Return fields hold a dimension id, block position and rotation; a null dimension or position
     * is left out on save and stays null after loading.
     */
    @Unique private ResourceLocation rift$returnDimension;
    @Unique private BlockPos rift$returnPos;
    @Unique private float rift$returnYaw;
    @Unique private float rift$returnPitch;
    
    /**
     * Plot coordinates are saved and loaded together with rift$hasPlot, whatever its value.
     */
    @Unique private int rift$plotX;
    @Unique private int rift$plotZ;
    @Unique private boolean rift$hasPlot;
    
    /**
     * Last position and rotation; rift$lastPos is nullable and handled like the return position.
     */
    @Unique private BlockPos rift$lastPos;
    @Unique private float rift$lastYaw;
    @Unique private float rift$lastPitch;
    
    @Unique private UUID rift$avatarUuid;
    @Unique private boolean rift$initialized;
    
    /**
     * Never written to NBT, so it is 0 on a freshly created player until
     * CommonRiftEventHandler.onPlayerJoin sets it to 40.
     */
    @Unique private int rift$borderResendTicks;

    /**
     * Exists because the class extends LivingEntity and must call its constructor.
     */
    protected MixinPlayer(EntityType<? extends LivingEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void readRiftData(CompoundTag tag, CallbackInfo ci) {
        // Without a RiftData compound nothing is touched and the fields keep their current values;
        // this runs after the player's own data has been read.
        if (tag.m_128441_("RiftData")) {
            CompoundTag riftTag = tag.m_128469_("RiftData");
            if (riftTag.m_128441_("ReturnDim")) this.rift$returnDimension = new ResourceLocation(riftTag.m_128461_("ReturnDim"));
            // Only ReturnX is checked, since writeRiftData writes X, Y and Z together or not at
            // all.
            if (riftTag.m_128441_("ReturnX")) {
                this.rift$returnPos = new BlockPos(riftTag.m_128451_("ReturnX"), riftTag.m_128451_("ReturnY"), riftTag.m_128451_("ReturnZ"));
            }
            // Rotation, plot, last-rotation and flag values are read without a presence check.
            this.rift$returnYaw = riftTag.m_128457_("ReturnYaw");
            this.rift$returnPitch = riftTag.m_128457_("ReturnPitch");
            
            this.rift$plotX = riftTag.m_128451_("PlotX");
            this.rift$plotZ = riftTag.m_128451_("PlotZ");
            this.rift$hasPlot = riftTag.m_128471_("HasPlot");
            
            if (riftTag.m_128441_("LastX")) {
                this.rift$lastPos = new BlockPos(riftTag.m_128451_("LastX"), riftTag.m_128451_("LastY"), riftTag.m_128451_("LastZ"));
            }
            this.rift$lastYaw = riftTag.m_128457_("LastYaw");
            this.rift$lastPitch = riftTag.m_128457_("LastPitch");
            
            // AvatarUUID is assigned only when present, so an avatar that was null at save time
            // leaves the field unchanged.
            if (riftTag.m_128403_("AvatarUUID")) this.rift$avatarUuid = riftTag.m_128342_("AvatarUUID");
            this.rift$initialized = riftTag.m_128471_("Initialized");
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void writeRiftData(CompoundTag tag, CallbackInfo ci) {
        // A fresh compound is built and stored for every player, including those that never used
        // the Rift.
        CompoundTag riftTag = new CompoundTag();
        // The dimension id is stored in string form, which readRiftData turns back into a
        // ResourceLocation.
        if (this.rift$returnDimension != null) riftTag.m_128359_("ReturnDim", this.rift$returnDimension.toString());
        if (this.rift$returnPos != null) {
            riftTag.m_128405_("ReturnX", this.rift$returnPos.m_123341_());
            riftTag.m_128405_("ReturnY", this.rift$returnPos.m_123342_());
            riftTag.m_128405_("ReturnZ", this.rift$returnPos.m_123343_());
        }
        riftTag.m_128350_("ReturnYaw", this.rift$returnYaw);
        riftTag.m_128350_("ReturnPitch", this.rift$returnPitch);
        
        riftTag.m_128405_("PlotX", this.rift$plotX);
        riftTag.m_128405_("PlotZ", this.rift$plotZ);
        riftTag.m_128379_("HasPlot", this.rift$hasPlot);
        
        if (this.rift$lastPos != null) {
            riftTag.m_128405_("LastX", this.rift$lastPos.m_123341_());
            riftTag.m_128405_("LastY", this.rift$lastPos.m_123342_());
            riftTag.m_128405_("LastZ", this.rift$lastPos.m_123343_());
        }
        riftTag.m_128350_("LastYaw", this.rift$lastYaw);
        riftTag.m_128350_("LastPitch", this.rift$lastPitch);
        
        if (this.rift$avatarUuid != null) riftTag.m_128362_("AvatarUUID", this.rift$avatarUuid);
        riftTag.m_128379_("Initialized", this.rift$initialized);
        
        tag.m_128365_("RiftData", riftTag);
    }

    @Override public ResourceLocation getReturnDimension() { return this.rift$returnDimension; }
    @Override public void setReturnDimension(ResourceLocation dim) { this.rift$returnDimension = dim; }
    @Override public BlockPos getReturnPosition() { return this.rift$returnPos; }
    @Override public void setReturnPosition(BlockPos pos) { this.rift$returnPos = pos; }
    @Override public float getReturnYaw() { return this.rift$returnYaw; }
    @Override public void setReturnYaw(float yaw) { this.rift$returnYaw = yaw; }
    @Override public float getReturnPitch() { return this.rift$returnPitch; }
    @Override public void setReturnPitch(float pitch) { this.rift$returnPitch = pitch; }
    
    @Override public int getPlotX() { return this.rift$plotX; }
    @Override public void setPlotX(int x) { this.rift$plotX = x; }
    @Override public int getPlotZ() { return this.rift$plotZ; }
    @Override public void setPlotZ(int z) { this.rift$plotZ = z; }
    @Override public boolean hasPlot() { return this.rift$hasPlot; }
    @Override public void setHasPlot(boolean hasPlot) { this.rift$hasPlot = hasPlot; }
    
    @Override public BlockPos getLastPosition() { return this.rift$lastPos; }
    @Override public void setLastPosition(BlockPos pos) { this.rift$lastPos = pos; }
    @Override public float getLastYaw() { return this.rift$lastYaw; }
    @Override public void setLastYaw(float yaw) { this.rift$lastYaw = yaw; }
    @Override public float getLastPitch() { return this.rift$lastPitch; }
    @Override public void setLastPitch(float pitch) { this.rift$lastPitch = pitch; }
    
    @Override public UUID getAvatarUuid() { return this.rift$avatarUuid; }
    @Override public void setAvatarUuid(UUID uuid) { this.rift$avatarUuid = uuid; }
    @Override public boolean isInitialized() { return this.rift$initialized; }
    @Override public void setInitialized(boolean initialized) { this.rift$initialized = initialized; }
    
    @Override public void setBorderResendTicks(int ticks) { this.rift$borderResendTicks = ticks; }
    @Override public int getBorderResendTicks() { return this.rift$borderResendTicks; }
}
