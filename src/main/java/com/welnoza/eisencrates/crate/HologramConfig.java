package com.welnoza.eisencrates.crate;

import com.welnoza.eisencrates.config.YamlSection;

import java.util.List;

/**
 * From {@code Hologram:} — whether the crate shows a hologram ({@code Toggle}), how high it
 * floats ({@code Height}), and its text lines ({@code Message}).
 */
public class HologramConfig {

    public final boolean toggle;
    public final double height;
    public final List<String> message;

    private HologramConfig(YamlSection s) {
        // Defaults are a visible hologram floating 1.8 high. Message comes from getStringList.
        this.toggle = s.getBoolean("Toggle", true);
        this.height = s.getDouble("Height", 1.8);
        this.message = s.getStringList("Message");
    }

    public static HologramConfig parse(YamlSection s) {
        return new HologramConfig(s);
    }
}
