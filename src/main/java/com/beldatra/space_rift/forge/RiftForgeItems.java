/*
 * Registers the rift key item with Forge's item registry under beldatra_rift, as a RiftKeyItem
 * whose properties pass 1 to m_41487_.
 */
package com.beldatra.space_rift.forge;

import com.beldatra.space_rift.item.RiftKeyItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RiftForgeItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "beldatra_rift");

    public static final RegistryObject<Item> RIFT_KEY = ITEMS.register("rift_key", () -> new RiftKeyItem(new Item.Properties().m_41487_(1)));

    public static void register() {
    }
}
