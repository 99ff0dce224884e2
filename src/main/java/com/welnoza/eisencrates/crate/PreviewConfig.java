/*
 * Reads the preview screen settings once from a `YamlSection`, taking the glass filler's toggle
 * and item token from a nested Glass section.
 */
package com.welnoza.eisencrates.crate;

import com.welnoza.eisencrates.config.YamlSection;

/** From {@code Preview:} — the preview screen's row count and glass filler. */
public class PreviewConfig {

    public final boolean toggle;
    public final int chestLines;
    public final boolean glassToggle;
    public final String glassItem;

    private PreviewConfig(YamlSection s) {
        this.toggle = s.getBoolean("Toggle", true);
        // ChestLines is forced into 1..6, so 0 becomes 1 and 9 becomes 6; the default of 6 already
        // sits at the top of the range.
        this.chestLines = clamp(s.getInt("ChestLines", 6), 1, 6);
        YamlSection glass = s.getSection("Glass");
        this.glassToggle = glass.getBoolean("Toggle", true);
        this.glassItem = glass.getString("Item", "STAINED_GLASS_PANE:7");
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    public static PreviewConfig parse(YamlSection s) {
        return new PreviewConfig(s);
    }
}
