/*
 * A GuiButton that draws itself with the crate theme colours instead of the vanilla button. It
 * draws nothing while hidden. While the mouse is inside its rectangle, the background and border
 * switch to their hover colours. The label is centred and uses the muted colour when the button is
 * disabled.
 */
package com.welnoza.eisencrates.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;

/** Themed subclass of {@link GuiButton} that renders with the mod's palette. */
public class CrateButton extends GuiButton {

    public CrateButton(int id, int x, int y, int width, int height, String label) {
        super(id, x, y, width, height, label);
    }

    @Override
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
        if (!this.field_146125_m) return;
        // The hit test includes the left and top edges but not the right and bottom ones; for
        // example, x 10 with width 80 covers columns 10 to 89.
        boolean hovered = mouseX >= this.field_146128_h && mouseX < this.field_146128_h + this.field_146120_f
                && mouseY >= this.field_146129_i && mouseY < this.field_146129_i + this.field_146121_g;

        int bg = hovered ? CrateTheme.SLOT_BG_HOVER : CrateTheme.SLOT_BG;
        int border = hovered ? CrateTheme.ACCENT : CrateTheme.PANEL_BORDER;
        func_73734_a(this.field_146128_h, this.field_146129_i,
                this.field_146128_h + this.field_146120_f, this.field_146129_i + this.field_146121_g, bg);
        CrateTheme.border(this.field_146128_h, this.field_146129_i,
                this.field_146120_f, this.field_146121_g, border);

        FontRenderer font = mc.field_71466_p;
        int textColor = this.field_146124_l ? CrateTheme.TEXT_BODY : CrateTheme.TEXT_MUTED;
        // Centres the label: with a width of 80 and text 30 px wide, the text starts 25 px in from
        // the left edge.
        int textX = this.field_146128_h + (this.field_146120_f - font.func_78256_a(this.field_146126_j)) / 2;
        int textY = this.field_146129_i + (this.field_146121_g - font.field_78288_b) / 2;
        font.func_78276_b(this.field_146126_j, textX, textY, textColor);
    }
}
