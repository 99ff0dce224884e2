/*
 * Holds one crate's settings as final fields read once from a `YamlSection`, each with a fallback
 * default, plus preview, physical-key, hologram and prize objects built from named sub-sections.
 * The private constructor makes `parse` the only way to build one. `icon` resolves the `Item`
 * token through `ItemRef` at size 1, and `prizeList` hands out the prizes in the map's order.
 */
package com.welnoza.eisencrates.crate;

import com.welnoza.eisencrates.config.YamlSection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;

/** One crate's full definition, built from a {@code crates/*.yml} file. */
public class CrateDefinition {

    public final String id;                 // file name without ".yml"
    public final String crateType;
    public final String crateName;
    public final String previewName;
    public final int startingKeys;
    public final boolean inGui;
    public final int slot;
    public final boolean openingBroadcast;
    public final String broadcast;
    public final String item;
    public final boolean glowing;
    public final String name;
    public final List<String> lore;
    public final PreviewConfig preview;
    public final PhysicalKeyConfig physicalKey;
    public final HologramConfig hologram;
    public final Map<String, Prize> prizes;

    private CrateDefinition(String id, YamlSection s) {
        this.id = id;
        this.crateType = s.getString("CrateType", "CSGO");
        // Fallback chain: CrateName defaults to the id, and both Preview-Name and Name default to
        // CrateName. A file with no names at all shows its id everywhere: id "food" gives
        // crateName, previewName and name all "food".
        this.crateName = s.getString("CrateName", id);
        this.previewName = s.getString("Preview-Name", this.crateName);
        this.startingKeys = s.getInt("StartingKeys", 0);
        this.inGui = s.getBoolean("InGUI", true);
        this.slot = s.getInt("Slot", 0);
        this.openingBroadcast = s.getBoolean("OpeningBroadCast", false);
        this.broadcast = s.getString("BroadCast", "");
        this.item = s.getString("Item", "CHEST");
        this.glowing = s.getBoolean("Glowing", false);
        this.name = s.getString("Name", this.crateName);
        this.lore = s.getStringList("Lore");
        this.preview = PreviewConfig.parse(s.getSection("Preview"));
        this.physicalKey = PhysicalKeyConfig.parse(s.getSection("PhysicalKey"));
        this.hologram = HologramConfig.parse(s.getSection("Hologram"));

        // `LinkedHashMap` keeps prizes in the order `getSectionKeys` yields them. `PrizeRoller`
        // sums chances in that order, so reordering prizes in the file changes which prize a given
        // roll hits.
        Map<String, Prize> parsed = new LinkedHashMap<String, Prize>();
        YamlSection prizesSection = s.getSection("Prizes");
        for (String key : prizesSection.getSectionKeys()) {
            parsed.put(key, Prize.parse(key, prizesSection.getSection(key)));
        }
        this.prizes = parsed;
    }

    public static CrateDefinition parse(String id, YamlSection s) {
        return new CrateDefinition(id, s);
    }

    public ItemStack icon() {
        return ItemRef.resolve(item, 1);
    }

    /**
     * Builds a new `ArrayList` on each call, so a caller can reorder or remove entries without
     * touching the `prizes` map.
     */
    public List<Prize> prizeList() {
        return new ArrayList<Prize>(prizes.values());
    }
}
