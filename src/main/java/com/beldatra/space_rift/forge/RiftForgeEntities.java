/*
 * Registers the avatar entity type with Forge under the beldatra_rift namespace and supplies its
 * attributes on the mod event bus.
 */
package com.beldatra.space_rift.forge;

import com.beldatra.space_rift.entity.RiftAvatarEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "beldatra_rift", bus = Mod.EventBusSubscriber.Bus.MOD)
public class RiftForgeEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "beldatra_rift");

    /**
     * The supplier builds the type only when the registry asks for it: MISC category, with 0.6F
     * and 1.8F passed to m_20699_.
     */
    public static final RegistryObject<EntityType<RiftAvatarEntity>> RIFT_AVATAR = ENTITIES.register("rift_avatar", () ->
            EntityType.Builder.<RiftAvatarEntity>m_20704_(RiftAvatarEntity::new, MobCategory.MISC)
                    .m_20699_(0.6F, 1.8F)
                    .m_20712_("beldatra_rift:rift_avatar"));

    public static void register() {
    }

    /**
     * RIFT_AVATAR.get() needs the type to be registered already; the attribute set comes from
     * RiftAvatarEntity.createAttributes.
     */
    @SubscribeEvent
    public static void onAttributes(EntityAttributeCreationEvent event) {
        event.put(RIFT_AVATAR.get(), RiftAvatarEntity.createAttributes().m_22265_());
    }
}
