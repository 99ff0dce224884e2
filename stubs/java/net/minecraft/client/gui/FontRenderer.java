// Stand-in for Minecraft's FontRenderer: draws nothing, but keeps what a frame draws (text or item
// name, with x and y) so that the host and the tests can read a screen. Glyphs are 6 px wide.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {
    public int field_78288_b = 9;
    public final List<String> drawn = new ArrayList<String>();

    public int func_78256_a(String text) {
        return text.replaceAll("\u00a7.", "").length() * 6;
    }

    public int func_78276_b(String text, int x, int y, int color) {
        drawn.add(text.replaceAll("\u00a7.", "") + " @" + x + "," + y);
        return x + func_78256_a(text);
    }
}
