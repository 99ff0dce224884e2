// Stand-in for Minecraft's Item: a registry name and a numeric id, kept in the item registry.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.util.RegistryNamespaced;

public class Item {
    public static final RegistryNamespaced field_150901_e = new RegistryNamespaced();

    public Item(int id, String name) {
        field_150901_e.func_148756_a(id, name, this);
    }

    public static Item func_150899_d(int id) {
        return (Item) field_150901_e.func_148754_a(id);
    }

    public static Item func_150898_a(Block block) {
        return block.item;
    }

    @Override
    public String toString() {
        return field_150901_e.func_148750_c(this);
    }
}
