/*
 * Reads the physical key item's name, lore, item token and glow flag once from a `YamlSection`,
 * each falling back to a default. The default item TRIPWIRE_HOOK is one of `ItemRef`'s table
 * names.
 */
package com.welnoza.eisencrates.crate;

import com.welnoza.eisencrates.config.YamlSection;

import java.util.List;

/** From {@code PhysicalKey:} — how the physical key item is displayed. */
public class PhysicalKeyConfig {

    public final String name;
    public final List<String> lore;
    public final String item;
    public final boolean glowing;

    private PhysicalKeyConfig(YamlSection s) {
        this.name = s.getString("Name", "&eKey");
        this.lore = s.getStringList("Lore");
        this.item = s.getString("Item", "TRIPWIRE_HOOK");
        this.glowing = s.getBoolean("Glowing", false);
    }

    public static PhysicalKeyConfig parse(YamlSection s) {
        return new PhysicalKeyConfig(s);
    }
}
