// Stand-in for Minecraft's ItemStack: item, size, meta and tag.
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

public class ItemStack {
    public int field_77994_a;
    private final Item item;
    private final int meta;
    private NBTTagCompound tag;

    public ItemStack(Item item, int size, int meta) {
        this.item = item;
        this.field_77994_a = size;
        // A negative meta is kept here; vanilla's constructor clamps it to 0.
        this.meta = meta;
    }

    public Item func_77973_b() {
        return item;
    }

    public int func_77960_j() {
        return meta;
    }

    public boolean func_77942_o() {
        return tag != null;
    }

    public NBTTagCompound func_77978_p() {
        return tag;
    }

    public void func_77982_d(NBTTagCompound tag) {
        this.tag = tag;
    }
}
