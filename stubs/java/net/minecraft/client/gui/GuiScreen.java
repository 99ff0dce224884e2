// Stand-in for Minecraft's GuiScreen: keeps its buttons, sends a left click on a visible, enabled
// button to func_146284_a, closes on Escape and draws its buttons.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class GuiScreen extends Gui {
    protected Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    protected List<GuiButton> field_146292_n = new ArrayList<GuiButton>();
    protected FontRenderer field_146289_q;

    public void func_146280_a(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146289_q = mc.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        this.field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {}

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton button : new ArrayList<GuiButton>(field_146292_n)) {
            button.func_146112_a(field_146297_k, mouseX, mouseY);
        }
    }

    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        if (mouseButton != 0) return;
        for (GuiButton b : new ArrayList<GuiButton>(field_146292_n)) {
            if (b.field_146124_l && b.field_146125_m && mouseX >= b.field_146128_h && mouseY >= b.field_146129_i
                    && mouseX < b.field_146128_h + b.field_146120_f && mouseY < b.field_146129_i + b.field_146121_g) {
                func_146284_a(b);
            }
        }
    }

    protected void func_73869_a(char typedChar, int keyCode) {
        if (keyCode == 1) {
            field_146297_k.func_147108_a(null);
        }
    }

    protected void func_146284_a(GuiButton button) {}

    public boolean func_73868_f() {
        return true;
    }

    protected void drawHoveringText(List<String> lines, int x, int y, FontRenderer font) {
        for (int i = 0; i < lines.size(); i++) {
            font.func_78276_b(lines.get(i), x + 12, y - 12 + i * 10, -1);
        }
    }

    /** Host input: a mouse click at GUI coordinates, as handleMouseInput delivers it. */
    public void hostClick(int mouseX, int mouseY, int mouseButton) {
        func_73864_a(mouseX, mouseY, mouseButton);
    }

    /** Host input: a key press, as handleKeyboardInput delivers it. */
    public void hostKey(char typedChar, int keyCode) {
        func_73869_a(typedChar, keyCode);
    }
}
