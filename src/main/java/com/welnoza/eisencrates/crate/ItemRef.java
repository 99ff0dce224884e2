/*
 * Turns an item token string into an `ItemStack` through the single entry point `resolve`, which
 * returns a stack on every path: each failed lookup ends in `placeholder`. `NAMES` is filled once
 * in the static initializer and only read afterwards. It stores either a Block or an Item, and
 * `resolve` converts a block to its item form at lookup time. Every path raises an amount below 1
 * to 1.
 */
package com.welnoza.eisencrates.crate;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Resolves the {@code Item:} / {@code DisplayItem:} string a crate file uses — a Bukkit-style
 * item token like {@code CHEST}, {@code TRIPWIRE_HOOK}, {@code STAINED_GLASS_PANE:7},
 * {@code SKULL_ITEM:3} — into an actual {@link ItemStack}.
 *
 * <p>Resolution order: a {@code :&lt;meta&gt;} suffix is parsed off first; a purely numeric name
 * is looked up as an item id; otherwise the name is checked against a small friendly-name table,
 * then against the real vanilla item registry ({@link Item#field_150901_e}) using a lowercased
 * name; anything else falls back to a plain paper icon and logs a warning.</p>
 */
public final class ItemRef {

    private static final Logger LOGGER = LogManager.getLogger("EisenCrates");

    /**
     * Keys are upper-case and several aliases share one value: KEY, TRIPWIRE and TRIPWIRE_HOOK map
     * to the same block, as do THIN_GLASS and GLASS_PANE.
     */
    private static final Map<String, Object> NAMES = new HashMap<String, Object>();

    static {
        NAMES.put("CHEST", Blocks.field_150486_ae);
        NAMES.put("ENDER_CHEST", Blocks.field_150477_bB);
        NAMES.put("TRAPPED_CHEST", Blocks.field_150447_bR);
        NAMES.put("TRIPWIRE_HOOK", Blocks.field_150479_bC);
        NAMES.put("STAINED_GLASS_PANE", Blocks.field_150397_co);
        NAMES.put("THIN_GLASS", Blocks.field_150410_aZ);
        NAMES.put("GLASS_PANE", Blocks.field_150410_aZ);
        NAMES.put("STAINED_GLASS", Blocks.field_150399_cn);
        NAMES.put("BEDROCK", Blocks.field_150357_h);
        NAMES.put("ENDER_PORTAL_FRAME", Blocks.field_150378_br);
        NAMES.put("HOPPER", Blocks.field_150438_bZ);
        NAMES.put("DROPPER", Blocks.field_150409_cd);
        NAMES.put("DISPENSER", Blocks.field_150367_z);
        NAMES.put("BEACON", Blocks.field_150461_bJ);
        NAMES.put("NOTE_BLOCK", Blocks.field_150323_B);
        NAMES.put("EMERALD_BLOCK", Blocks.field_150475_bE);
        NAMES.put("GOLD_BLOCK", Blocks.field_150340_R);
        NAMES.put("DIAMOND_BLOCK", Blocks.field_150484_ah);
        NAMES.put("NETHER_STAR", Items.field_151156_bN);
        NAMES.put("KEY", Blocks.field_150479_bC);
        NAMES.put("TRIPWIRE", Blocks.field_150479_bC);
        NAMES.put("PAPER", Items.field_151121_aF);
        NAMES.put("BOOK", Items.field_151122_aG);
        NAMES.put("SKULL_ITEM", Items.field_151144_bL);
        NAMES.put("FIREWORK", Items.field_151152_bP);
        NAMES.put("FIREWORK_CHARGE", Items.field_151154_bQ);
        NAMES.put("CHEST_MINECART", Items.field_151108_aI);
    }

    private ItemRef() {
    }

    public static ItemStack resolve(String token, int amount) {
        if (token == null || token.trim().isEmpty()) {
            return placeholder(amount);
        }
        String name = token.trim();
        int meta = 0;
        int colon = name.indexOf(':');
        // The suffix is split off only when something follows the colon. "STAINED_GLASS_PANE:7"
        // gives name STAINED_GLASS_PANE and meta 7. "CHEST:" keeps its colon and misses the name
        // table. A non-numeric suffix such as "SKULL_ITEM:x" is dropped with meta 0.
        if (colon >= 0 && colon < name.length() - 1) {
            String metaPart = name.substring(colon + 1).trim();
            try {
                meta = Integer.parseInt(metaPart);
            } catch (NumberFormatException ignored) {
                meta = 0;
            }
            name = name.substring(0, colon).trim();
        }

        // The optional leading minus sends "-1" down this branch as well; a numeric token never
        // reaches the name table or the registry lookup, only the id lookup or the placeholder.
        if (name.matches("-?[0-9]+")) {
            try {
                int id = Integer.parseInt(name);
                Item numerical = Item.func_150899_d(id);
                if (numerical != null) {
                    return new ItemStack(numerical, Math.max(1, amount), meta);
                }
            } catch (NumberFormatException ignored) {
            }
            LOGGER.warn("EisenCrates: item id '{}' has no match in this install's registry, using a placeholder icon", token);
            return placeholder(amount);
        }

        // Upper-casing makes the table lookup case-insensitive, so "chest" and "Chest" both match
        // CHEST.
        Object mapped = NAMES.get(name.toUpperCase(Locale.ROOT));
        if (mapped instanceof Block) {
            Item asItem = Item.func_150898_a((Block) mapped);
            // A mapped block with no item form does not return here and falls through to the
            // registry lookup.
            if (asItem != null) {
                return new ItemStack(asItem, Math.max(1, amount), meta);
            }
        } else if (mapped instanceof Item) {
            return new ItemStack((Item) mapped, Math.max(1, amount), meta);
        }

        // The registry is queried with the lower-cased name, so a token like "DIAMOND_SWORD" is
        // looked up as "diamond_sword"; the cast takes the registry's value to be an Item.
        Item byRegistry = (Item) Item.field_150901_e.func_82594_a(name.toLowerCase(Locale.ROOT));
        if (byRegistry != null) {
            return new ItemStack(byRegistry, Math.max(1, amount), meta);
        }

        LOGGER.warn("EisenCrates: unknown item name '{}', using a placeholder icon", token);
        return placeholder(amount);
    }

    private static ItemStack placeholder(int amount) {
        // Paper with meta 0, the same item `NAMES` maps PAPER to, at an amount of at least 1.
        return new ItemStack(Items.field_151121_aF, Math.max(1, amount), 0);
    }
}
