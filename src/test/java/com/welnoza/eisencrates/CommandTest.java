/*
 * Drives /crates subcommands as the op player, as a non-op and from the console, checking the
 * exact chat replies and the state each leaves behind: key counts in memory and in playerdata
 * files, physical key items, opened screens and reloaded config. The starting keys granted at
 * login (2 for exemplo_comida, 1 for exemplo_roleta) are the base for the totals asserted.
 */
package com.welnoza.eisencrates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.welnoza.eisencrates.gui.GuiCrateReel;
import com.welnoza.eisencrates.key.KeyManager;

import java.io.File;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class CommandTest extends GameTestBase {

    /**
     * This is the usage text that any malformed or unknown subcommand gets back.
     */
    private static final String USAGE = "/crates [reload | create <crate> | remove | open <jogador> <crate> |"
            + " key give|take <jogador> <crate> <qtd> | physicalkey give <jogador> <crate> <qtd>]";

    @Test
    public void keyGiveAndTakeAnswerTotalAndPersist() throws Exception {
        // The reply gives the new total: 2 starting keys plus 2 is 4.
        game.command("/crates key give Player exemplo_comida 2");
        assertEquals("\u00a7aPlayer agora tem 4 chave(s) de 'exemplo_comida'.", last(player.chat));
        // The name is matched regardless of case, and taking 9 from 4 stops at 0 rather than going
        // negative.
        game.console("crates key take player exemplo_comida 9");
        assertEquals("\u00a7aPlayer agora tem 0 chave(s) de 'exemplo_comida'.", last(game.server.chat));
        game.console("crates key give Player exemplo_roleta 5");
        // Keys persist per player in playerdata/<id>.json, named after player.func_110124_au().
        File data = new File(modDir(), "playerdata/" + player.func_110124_au() + ".json");
        assertTrue(FileUtils.readFileToString(data, "UTF-8").contains("\"exemplo_roleta\": 6"));
        // A new KeyManager on the same folder must read the counts back from disk: 1 starting key
        // plus 5 is 6, and the comida count stays 0.
        KeyManager fresh = new KeyManager(data.getParentFile());
        assertEquals(6, fresh.getKeys(player, "exemplo_roleta"));
        assertEquals(0, fresh.getKeys(player, "exemplo_comida"));

        // A file that can't be read for a while is not taken for an empty one and overwritten.
        String saved = FileUtils.readFileToString(data, "UTF-8");
        // This manager is created before the file turns into a directory, so its first read
        // happens while the file is unreadable.
        KeyManager later = new KeyManager(data.getParentFile());
        data.delete();
        data.mkdir();
        // The failed read throws instead of yielding an empty record that a later save would write
        // over the real one.
        assertThrows(IllegalStateException.class, () -> later.getKeys(player, "exemplo_roleta"));
        data.delete();
        FileUtils.writeStringToFile(data, saved, "UTF-8");
        // After the file is restored, adding 1 builds on the saved 6, giving 7 both in this
        // manager and for a fresh one reading the file.
        later.addKeys(player, "exemplo_roleta", 1);
        assertEquals(7, later.getKeys(player, "exemplo_roleta"));
        assertEquals(7, new KeyManager(data.getParentFile()).getKeys(player, "exemplo_roleta"));
    }

    @Test
    public void physicalKeyGiveCarriesNameLoreAndTag() throws Exception {
        game.console("crates physicalkey give Player exemplo_comida 3");
        assertEquals("\u00a7aChave f\u00edsica de 'exemplo_comida' entregue a Player.", last(game.server.chat));
        // The key lands in the first main inventory slot as one stack of 3.
        ItemStack key = player.field_71071_by.field_70462_a[0];
        assertEquals(Item.func_150898_a(Blocks.field_150479_bC), key.func_77973_b());
        assertEquals(3, key.field_77994_a);
        NBTTagCompound display = key.func_77978_p().func_74775_l("display");
        assertEquals("\u00a76Chave de Comida", display.func_74779_i("Name"));
        NBTTagList lore = (NBTTagList) display.func_74781_a("Lore");
        assertEquals("\u00a77Clique com ela na esta\u00e7\u00e3o da crate.", lore.func_150307_f(0));
        // The crate id sits under the EisenCrateKey compound, apart from the display name and
        // lore.
        assertEquals("exemplo_comida", key.func_77978_p().func_74775_l("EisenCrateKey").func_74779_i("CrateId"));

        // Slot 0 already holds the key, so copying it into slots 1 to 35 leaves no free main slot,
        // and the next give must be refused.
        for (int i = 1; i < 36; i++) player.field_71071_by.func_70299_a(i, key);
        game.console("crates physicalkey give Player exemplo_comida 1");
        assertEquals("\u00a7cO invent\u00e1rio de Player est\u00e1 cheio; a chave n\u00e3o foi entregue.",
                last(game.server.chat));
    }

    @Test
    public void openForPlayerNeedsNoKey() throws Exception {
        // Takes both starting keys so that the open below runs with 0 keys.
        game.console("crates key take Player exemplo_comida 2");
        game.console("crates open Player exemplo_comida");
        assertEquals("\u00a7aCrate 'exemplo_comida' aberta para Player.", last(game.server.chat));
        assertTrue(screen() instanceof GuiCrateReel);
        // Opening for a player from the console spends nothing, so the count stays 0.
        assertEquals(0, keys("exemplo_comida"));
    }

    @Test
    public void reloadAppliesEditedCrateAndConfig() throws Exception {
        // Written before crate() so that the single reload inside crate() picks up the new prefix
        // and the edited crate together.
        FileUtils.writeStringToFile(new File(modDir(), "config.yml"), "Prefix: '&4[Loja] '\n", "UTF-8");
        // With one prize, x is the only possible winner, so its message is the last line the
        // player gets: '&4[Loja] ' plus "novo".
        crate("exemplo_rapida", "CrateType: QuickCrate\nPrizes:\n  x:\n    Messages: ['%Prefix%novo']\n");
        assertEquals("\u00a7aEisenCrates: crates recarregadas.", last(game.server.chat));
        game.console("crates open Player exemplo_rapida");
        assertEquals("\u00a74[Loja] novo", last(player.chat));
    }

    @Test
    public void nonOpIsRefusedAndBadArgumentsGetUsage() throws Exception {
        // Bob logs in without op.
        EntityPlayerMP bob = game.login("Bob", false);
        for (String line : new String[] {"/crates reload", "/crates key give Bob exemplo_comida 5", "/crates remove"}) {
            game.command(line);
            // Each of these commands is refused for permission, and nothing is run.
            assertEquals("\u00a7cVoc\u00ea n\u00e3o tem permiss\u00e3o para isso.", last(bob.chat));
        }
        // Too few arguments from the non-op get the usage text rather than the permission refusal.
        game.command("/crates key give Bob");
        assertEquals(USAGE, last(bob.chat));
        game.console("crates abrir");
        assertEquals(USAGE, last(game.server.chat));
        // create needs a looked-at block, so the console is told that only players can use it.
        game.console("crates create exemplo_comida");
        assertEquals("\u00a7cApenas jogadores podem usar isso.", last(game.server.chat));
        // Bob still has only his 2 login keys, so the refused give added none.
        assertEquals(2, EisenCratesMod.instance.getKeyManager().getKeys(bob, "exemplo_comida"));
    }

    @Test
    public void unknownPlayerCrateOrAmountChangesNothing() throws Exception {
        // Each command fails on one bad input: an offline player, an unknown crate id, or an
        // amount that is zero, not a number, or negative.
        String[][] cases = {
                {"crates key give Nobody exemplo_comida 1", "\u00a7cJogador 'Nobody' n\u00e3o est\u00e1 online."},
                {"crates open Player nada", "\u00a7cNenhuma crate com id 'nada'."},
                {"crates physicalkey give Player nada 1", "\u00a7cNenhuma crate com id 'nada'."},
                {"crates key give Player exemplo_comida 0", "\u00a7cQuantidade inv\u00e1lida: '0'."},
                {"crates key take Player exemplo_comida abc", "\u00a7cQuantidade inv\u00e1lida: 'abc'."},
                {"crates physicalkey give Player exemplo_comida -2", "\u00a7cQuantidade inv\u00e1lida: '-2'."}};
        for (String[] c : cases) {
            game.console(c[0]);
            assertEquals(c[1], last(game.server.chat));
        }
        // None of the failed commands touched keys, inventory or screens.
        assertEquals(2, keys("exemplo_comida"));
        assertEquals(null, player.field_71071_by.field_70462_a[0]);
        assertEquals(null, screen());
    }
}
