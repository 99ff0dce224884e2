// Stand-in for Minecraft's Block: a registry name and its item form.
package net.minecraft.block;

import net.minecraft.item.Item;

public class Block {
    public final String name;
    public final Item item;

    public Block(int id, String name) {
        this.name = name;
        this.item = new Item(id, name);
    }
}
