// Stand-in for Minecraft's Items: the items named by the mod and its example crates, with their
// vanilla ids.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    public static final Item field_151121_aF = new Item(339, "paper");
    public static final Item field_151122_aG = new Item(340, "book");
    public static final Item field_151108_aI = new Item(342, "chest_minecart");
    public static final Item field_151144_bL = new Item(397, "skull");
    public static final Item field_151156_bN = new Item(399, "nether_star");
    public static final Item field_151152_bP = new Item(401, "fireworks");
    public static final Item field_151154_bQ = new Item(402, "firework_charge");

    static {
        new Item(260, "apple");
        new Item(264, "diamond");
        new Item(265, "iron_ingot");
        new Item(266, "gold_ingot");
        new Item(276, "diamond_sword");
        new Item(297, "bread");
        new Item(322, "golden_apple");
        new Item(354, "cake");
        new Item(357, "cookie");
        new Item(364, "cooked_beef");
        new Item(368, "ender_pearl");
        new Item(384, "experience_bottle");
        new Item(388, "emerald");
    }
}
