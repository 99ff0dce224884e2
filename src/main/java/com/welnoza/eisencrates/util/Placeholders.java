/*
 * Replaces a message's %Prefix%, %Player% and %Keys% tokens with the configured prefix, the
 * player's name and a key count, then passes the result through ColorUtil.colorize.
 */
package com.welnoza.eisencrates.util;

import com.welnoza.eisencrates.EisenCratesMod;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Message placeholder substitution and colour codes.
 */
public final class Placeholders {

    private Placeholders() {}

    /**
     * Apply %Prefix%, %Player% and %Keys% then translate colour codes.
     */
    public static String apply(String text, EntityPlayer player, int keys) {
        if (text == null) {
            return "";
        }
        // The prefix is empty while the mod instance or its main config is unset.
        String prefix = EisenCratesMod.instance != null && EisenCratesMod.instance.getMainConfig() != null
                ? EisenCratesMod.instance.getMainConfig().getPrefix() : "";
        String result = text.replace("%Prefix%", prefix);
        // A null player turns %Player% into empty text.
        result = result.replace("%Player%", player != null ? player.func_70005_c_() : "");
        result = result.replace("%Keys%", String.valueOf(keys));
        return ColorUtil.colorize(result);
    }
}
