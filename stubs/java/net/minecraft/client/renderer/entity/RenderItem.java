// Stand-in for Minecraft's RenderItem: draws no icon, but keeps the item's name and count, with x
// and y, in the font renderer's record of the frame.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;

public class RenderItem {
    private static final RenderItem INSTANCE = new RenderItem();

    public static RenderItem getInstance() {
        return INSTANCE;
    }

    public void func_82406_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {
        font.drawn.add("[" + stack.func_77973_b() + ":" + stack.func_77960_j() + " x" + stack.field_77994_a + "] @" + x + "," + y);
    }

    public void func_77021_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {}
}
