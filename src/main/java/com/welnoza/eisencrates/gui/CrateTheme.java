package com.welnoza.eisencrates.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

/**
 * Shared GUI palette and frame/slot drawing helpers for every crate screen.
 * All screens delegate their raw pixel work here so colors and layout stay
 * consistent in one place.
 */
public final class CrateTheme extends Gui {

    // Base palette
    public static final int ACCENT = 0xFFF2C94C;
    public static final int ACCENT_DIM = 0xFF8A6E29;
    public static final int DIM_BACKDROP = 0xC0000A12;
    public static final int PANEL_BG = 0xF00A0E16;
    public static final int PANEL_HEADER_BG = 0xFF121821;
    public static final int PANEL_BORDER = 0xFF8A6E29;
    public static final int PANEL_BORDER_BRIGHT = 0xFFF2C94C;
    public static final int SLOT_BG = 0xFF10151D;
    public static final int SLOT_BG_HOVER = 0xFF1B4A63;
    public static final int TEXT_HEADER = 0xFFF2C94C;
    public static final int TEXT_BODY = 0xFFD8E4EC;
    public static final int TEXT_MUTED = 0xFF5B7185;

    private CrateTheme() {}

    /** Panel body + thin border. */
    public static void panel(int x, int y, int width, int height) {
        func_73734_a(x, y, x + width, y + height, PANEL_BG);
        border(x, y, width, height, PANEL_BORDER);
    }

    /**
     * Draws four 1-pixel strips inside the rectangle, so the border occupies its outermost pixel
     * row and column.
     */
    public static void border(int x, int y, int width, int height, int color) {
        func_73734_a(x, y, x + width, y + 1, color);
        func_73734_a(x, y + height - 1, x + width, y + height, color);
        func_73734_a(x, y, x + 1, y + height, color);
        func_73734_a(x + width - 1, y, x + width, y + height, color);
    }

    /** A 1-pixel bordered slot. Pass {@code glowing=true} for the pulsing rarity border. */
    public static void slot(int x, int y, int size, boolean hovered, boolean glowing) {
        func_73734_a(x, y, x + size, y + size, hovered ? SLOT_BG_HOVER : SLOT_BG);
        // Glowing borders call pulse() on every draw, so they animate with wall-clock time.
        int borderColor = glowing ? pulse() : PANEL_BORDER;
        border(x, y, size, size, borderColor);
    }

    /** Pulsing gold used both for glowing slot borders and the acrylic backdrop tint. */
    public static int pulse() {
        // t swings between 0 and 1 over about 1257 ms (2π × 200). Each channel scales from 60% to
        // 100% of the gold base; red 0xF2 (242) ranges from 145 to 242.
        float t = (float) (Math.sin(System.currentTimeMillis() / 200.0) * 0.5 + 0.5);
        int alpha = 0xFF;
        int r = (int) (0xF2 * (0.6f + 0.4f * t));
        int g = (int) (0xC9 * (0.6f + 0.4f * t));
        int b = (int) (0x4C * (0.6f + 0.4f * t));
        return (alpha << 24) | (r << 16) | (g << 8) | b;
    }

    /** Draws an item icon centered in a slot of the given pixel size. */
    public static void drawIcon(FontRenderer fontRenderer, ItemStack stack, int slotX, int slotY, int slotSize) {
        if (stack == null) return;
        // The icon is assumed to be 16 px. A 24 px slot gives a 4 px inset on each side, and a
        // slot smaller than 16 gives a negative offset.
        int iconX = slotX + (slotSize - 16) / 2;
        int iconY = slotY + (slotSize - 16) / 2;
        // Lighting and depth test are left disabled afterwards, whatever state they had before the
        // call.
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        RenderHelper.func_74520_c();
        RenderItem renderItem = RenderItem.getInstance();
        renderItem.func_82406_b(fontRenderer, Minecraft.func_71410_x().func_110434_K(), stack, iconX, iconY);
        renderItem.func_77021_b(fontRenderer, Minecraft.func_71410_x().func_110434_K(), stack, iconX, iconY);
        RenderHelper.func_74518_a();
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
    }

    /** Pulsing translucent gold rectangle drawn behind glowing prize icons. */
    public static void drawGlowBackdrop(int slotX, int slotY, int slotSize) {
        // Texturing is off only for the fill. Blending is left disabled afterwards.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        int inset = 1;
        func_73734_a(slotX + inset, slotY + inset, slotX + slotSize - inset, slotY + slotSize - inset,
                (pulse() & 0x00FFFFFF) | 0x50000000);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }
}
