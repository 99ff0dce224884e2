/*
 * Holds one prize's display and roll settings, read once from its sub-section with defaults.
 * `parse` is the only way to build one, and `icon` turns `displayItem` and `displayAmount` into a
 * stack through `ItemRef`.
 */
package com.welnoza.eisencrates.crate;

import com.welnoza.eisencrates.config.YamlSection;

import java.util.List;

import net.minecraft.item.ItemStack;

/** One {@code Prizes:} entry — its icon display, roll weight ({@link #chance} in {@link #maxRange}), and on-win actions. */
public class Prize {

    public final String id;
    public final String displayName;
    public final String displayItem;
    public final int displayAmount;
    public final List<String> lore;
    public final int maxRange;
    public final int chance;
    public final boolean firework;
    public final boolean glowing;
    public final List<String> commands;
    public final List<String> messages;

    private Prize(String id, YamlSection s) {
        this.id = id;
        // A missing DisplayName falls back to "&7Prize " plus the prize key, so key "3" displays
        // as "&7Prize 3".
        this.displayName = s.getString("DisplayName", "&7Prize " + id);
        this.displayItem = s.getString("DisplayItem", "PAPER");
        this.displayAmount = Math.max(1, s.getInt("DisplayAmount", 1));
        this.lore = s.getStringList("Lore");
        // `maxRange` is kept at least 1 and `chance` at least 0, so a negative chance cannot
        // shrink `PrizeRoller`'s running total. A prize left at the default Chance of 0 is picked
        // only through the fall-through to the last listed prize.
        this.maxRange = Math.max(1, s.getInt("MaxRange", 100));
        this.chance = Math.max(0, s.getInt("Chance", 0));
        this.firework = s.getBoolean("Firework", false);
        this.glowing = s.getBoolean("Glowing", false);
        this.commands = s.getStringList("Commands");
        this.messages = s.getStringList("Messages");
    }

    public static Prize parse(String id, YamlSection s) {
        return new Prize(id, s);
    }

    public ItemStack icon() {
        return ItemRef.resolve(displayItem, displayAmount);
    }
}
