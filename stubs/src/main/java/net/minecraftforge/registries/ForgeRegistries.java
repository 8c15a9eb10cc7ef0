// Stand-in for Forge 47.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>();
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>();

    /** The registries the loader fires RegisterEvent for, in order. */
    public static final List<IForgeRegistry<?>> ALL = List.of(ENTITY_TYPES, ITEMS);
}
