/*
 * Holds a static, non-final field for the avatar's entity type.
 */
package com.beldatra.space_rift.entity;

import net.minecraft.world.entity.EntityType;

public class ModEntities {
    public static EntityType<RiftAvatarEntity> RIFT_AVATAR;

    public static void register() {
    }
}
