/*
 * Checks the parsing and rolling rules of crate files directly, without going through commands. It
 * covers CrateDefinition defaults and clamps, how PrizeRoller picks from chances, which files the
 * manager skips, how ItemRef turns names and ids into stacks, and how Placeholders fills in
 * prefix, player, key count and colour codes.
 */
package com.welnoza.eisencrates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welnoza.eisencrates.config.YamlSection;
import com.welnoza.eisencrates.crate.CrateDefinition;
import com.welnoza.eisencrates.crate.ItemRef;
import com.welnoza.eisencrates.crate.Prize;
import com.welnoza.eisencrates.crate.PrizeRoller;
import com.welnoza.eisencrates.util.Placeholders;

import java.util.List;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.junit.Test;

public class CrateRulesTest extends GameTestBase {

    private static CrateDefinition parse(String id, String yaml) {
        return CrateDefinition.parse(id, YamlSection.root(yaml));
    }

    /**
     * Counts how often prizeId comes up in 400 rolls of the crate's prize list, which is enough to
     * tell a certain, an impossible and a rare prize apart.
     */
    private static int wins(String yaml, String prizeId) {
        List<Prize> prizes = parse("c", yaml).prizeList();
        int wins = 0;
        for (int i = 0; i < 400; i++) {
            if (PrizeRoller.roll(prizes).id.equals(prizeId)) wins++;
        }
        return wins;
    }

    @Test
    public void rollerSumsInFileOrderGivesLeftoverToLastAndUsesLargestRange() {
        // Chances add up in file order, so a's 100 already covers the whole range and b never
        // wins.
        assertEquals(400, wins("Prizes:\n  a: {Chance: 100}\n  b: {Chance: 100}\n", "a"));
        // With no positive chance at all, the whole range is left to the last prize, c.
        assertEquals(400, wins("Prizes:\n  a: {Chance: 0}\n  b: {Chance: -5}\n  c: {Chance: 0}\n", "c"));
        // The largest MaxRange, 1000, sets the range, so a's chance of 1 wins about 0.4 times in
        // 400, well under 20, and the rest falls to b.
        int firstWins = wins("Prizes:\n  a: {MaxRange: 1, Chance: 1}\n  b: {MaxRange: 1000, Chance: 0}\n", "a");
        assertTrue(String.valueOf(firstWins), firstWins < 20);
        // A crate without prizes rolls null.
        assertNull(PrizeRoller.roll(parse("c", "CrateName: x").prizeList()));
    }

    @Test
    public void crateFileDefaultsAndClamps() {
        // Only Slot is set, so the names take the file id and every other field checked takes its
        // default.
        CrateDefinition bare = parse("arquivo", "Slot: 4");
        assertEquals("arquivo", bare.crateName);
        assertEquals("arquivo", bare.name);
        assertEquals("arquivo", bare.previewName);
        assertEquals("CSGO", bare.crateType);
        assertEquals(6, bare.preview.chestLines);
        assertEquals("STAINED_GLASS_PANE:7", bare.preview.glassItem);
        assertEquals("TRIPWIRE_HOOK", bare.physicalKey.item);
        assertEquals(1.8, bare.hologram.height, 0);

        CrateDefinition named = parse("arquivo", "CrateName: Nome\nPreview: {ChestLines: 0}\n"
                + "Prizes:\n  p: {DisplayAmount: 0, MaxRange: -3, Chance: -5}\n  '2': {}\n");
        assertEquals("Nome", named.name);
        assertEquals("Nome", named.previewName);
        // Chest lines stay within 1 to 6: 0 becomes 1, and 9, below, becomes 6.
        assertEquals(1, named.preview.chestLines);
        assertEquals(6, parse("c", "Preview: {ChestLines: 9}").preview.chestLines);
        Prize p = named.prizes.get("p");
        assertEquals(1, p.displayAmount);
        assertEquals(1, p.maxRange);
        // DisplayAmount 0 and MaxRange -3 are raised to 1, and Chance -5 to 0.
        assertEquals(0, p.chance);
        // A prize without a DisplayName is named after its id.
        assertEquals("&7Prize 2", named.prizes.get("2").displayName);
    }

    @Test
    public void emptyOrMalformedCrateFileIsSkipped() throws Exception {
        crate("vazia", "");
        crate("quebrada", "Prizes: [a: {b\n  : ]");
        crate("boa", "CrateName: Boa");
        assertNull(EisenCratesMod.instance.getCrateManager().get("vazia"));
        assertNull(EisenCratesMod.instance.getCrateManager().get("quebrada"));
        assertEquals("Boa", EisenCratesMod.instance.getCrateManager().get("boa").crateName);
        // The four example crates plus boa make 5, and the two skipped files add nothing.
        assertEquals(5, EisenCratesMod.instance.getCrateManager().all().size());
    }

    @Test
    public void itemRefResolvesTableMetaIdsRegistryNamesAndFallsBackToPaper() {
        // Names match regardless of case, and a ":number" suffix sets the damage value.
        ItemStack glass = ItemRef.resolve("stained_glass_pane:7", 2);
        assertSame(Item.func_150898_a(Blocks.field_150397_co), glass.func_77973_b());
        assertEquals(7, glass.func_77960_j());
        assertEquals(2, glass.field_77994_a);
        assertSame(Items.field_151156_bN, ItemRef.resolve("Nether_Star", 0).func_77973_b());
        // A count of 0 is raised to 1.
        assertEquals(1, ItemRef.resolve("Nether_Star", 0).field_77994_a);
        // A plain number is looked up as a numeric item id.
        assertSame(Item.func_150898_a(Blocks.field_150486_ae), ItemRef.resolve("54", 1).func_77973_b());
        Item sword = (Item) Item.field_150901_e.func_82594_a("minecraft:diamond_sword");
        assertSame(sword, ItemRef.resolve("DIAMOND_SWORD", 1).func_77973_b());
        // A suffix that is not a number is ignored, and the name still resolves.
        assertSame(sword, ItemRef.resolve("diamond_sword:x", 1).func_77973_b());
        // Each unknown or absent reference gives paper with damage 0.
        for (String unknown : new String[] {"NOPE:3", "99999", "", null}) {
            ItemStack paper = ItemRef.resolve(unknown, 1);
            assertSame(Items.field_151121_aF, paper.func_77973_b());
            assertEquals(0, paper.func_77960_j());
        }
    }

    @Test
    public void placeholdersAndColourCodes() {
        // The default prefix comes first. Then &a, &l and &R become section codes, while a lone &
        // and &z, whose letter is not a code, stay as written, and %Keys% takes the 3 passed in.
        assertEquals("\u00a78[\u00a76EisenCrates\u00a78] \u00a77\u00a7aPlayer \u00a7l3 \u00a7R & &z &",
                Placeholders.apply("%Prefix%&a%Player% &l%Keys% &R & &z &", player, 3));
        // A null text gives an empty result.
        assertEquals("", Placeholders.apply(null, player, 0));
    }
}
