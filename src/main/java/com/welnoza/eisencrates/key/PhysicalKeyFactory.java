/*
 * Builds a key item stack for a crate. It resolves crate.physicalKey.item at the requested amount,
 * writes the colorized name and lore into a display compound, and adds an EisenCrateKey compound
 * holding crate.id so a key can be told apart from the plain item.
 */
package com.welnoza.eisencrates.key;

import com.welnoza.eisencrates.crate.CrateDefinition;
import com.welnoza.eisencrates.crate.ItemRef;
import com.welnoza.eisencrates.util.ColorUtil;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

/** Builds a physical key item (custom item + display name/lore + {@code EisenCrateKey} tag). */
public final class PhysicalKeyFactory {

    private PhysicalKeyFactory() {}

    public static ItemStack create(CrateDefinition crate, int amount) {
        ItemStack stack = ItemRef.resolve(crate.physicalKey.item, amount);

        // Starts from the stack's own tag when func_77942_o is true, otherwise from a new
        // compound; the display and EisenCrateKey entries are then set on it.
        NBTTagCompound tag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
        NBTTagCompound display = new NBTTagCompound();
        display.func_74778_a("Name", ColorUtil.colorize(crate.physicalKey.name));

        NBTTagList lore = new NBTTagList();
        for (String line : crate.physicalKey.lore) {
            lore.func_74742_a(new NBTTagString(ColorUtil.colorize(line)));
        }
        display.func_74782_a("Lore", lore);
        tag.func_74782_a("display", display);

        NBTTagCompound marker = new NBTTagCompound();
        marker.func_74778_a("CrateId", crate.id);
        tag.func_74782_a("EisenCrateKey", marker);

        stack.func_77982_d(tag);
        return stack;
    }
}
