/*
 * Holds a static, non-final field for the rift key item.
 */
package com.beldatra.space_rift.item;

import net.minecraft.world.item.Item;

public class ModItems {
    public static Item RIFT_KEY;
    
    public static void register() {
    }
}
