/*
 * Draws the rift avatar entity as a humanoid-model mob that always uses the vanilla Steve skin,
 * whatever the entity's state.
 */
package com.beldatra.space_rift.client.renderer;

import com.beldatra.space_rift.entity.RiftAvatarEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * 复制体实体渲染器 渲染为类似玩家但使用中性材质的角色
 */
public class RiftAvatarRenderer extends HumanoidMobRenderer<RiftAvatarEntity, HumanoidModel<RiftAvatarEntity>> {

    public RiftAvatarRenderer(EntityRendererProvider.Context context) {
        // The model is built from a baked humanoid layer taken from the renderer context, and the
        // last argument is the shadow radius.
        super(context, new HumanoidModel<RiftAvatarEntity>(context.m_174023_(ModelLayers.f_171162_)), 0.5F);
    }

    /**
     * 返回中性皮肤（史蒂夫皮肤）
     */
    @Override
    public ResourceLocation m_5478_(RiftAvatarEntity entity) {
        // 直接使用 Minecraft 原版的 steve.png
        return new ResourceLocation("minecraft", "textures/entity/steve.png");
    }
}
