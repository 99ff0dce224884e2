/*
 * Exercises the crate menu opened by /crates: its layout, left click to spend a key and open,
 * refusal without keys, and the right-click preview with back navigation. Every test starts from
 * the crates written in testCrate, on top of the example crates.
 */
package com.welnoza.eisencrates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welnoza.eisencrates.gui.GuiCrateMenu;
import com.welnoza.eisencrates.gui.GuiCratePreview;
import com.welnoza.eisencrates.gui.GuiCrateQuick;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class MenuTest extends GameTestBase {

    @Before
    public void testCrate() throws Exception {
        // "teste" has livro at 100 and nunca at 0, so livro is the expected winner; its command
        // and message use %Player%, %Prefix% and %Keys%.
        crate("teste", "CrateType: QuickCrate\nName: '&aTeste'\nSlot: 10\nItem: BOOK\n"
                + "Prizes:\n  livro:\n    DisplayName: '&bLivro'\n    DisplayItem: PAPER\n    Chance: 100\n"
                + "    Commands: ['/say %Player% ganhou']\n"
                + "    Messages: ['%Prefix%&e%Player% tem %Keys%']\n"
                + "  nunca:\n    DisplayName: Nunca\n    Chance: 0\n");
        // InGUI false keeps this crate out of the menu.
        crate("oculta", "InGUI: false\nItem: BEACON\n");
    }

    @Test
    public void menuShowsCratesInGuiAtTheirSlotsWithKeys() throws Exception {
        game.console("crates key give Player teste 4");
        game.command("/crates");
        assertTrue(screen() instanceof GuiCrateMenu);
        List<String> frame = game.draw(0);
        // 9 slots a row, 24 px each, centred in 640x360: slot 10 is column 1 of row 2.
        assertTrue(frame.contains("[minecraft:book:0 x1] @240,184"));
        // The chest one row, 24 px, above at the same x is the crate in slot 1.
        assertTrue(frame.contains("[minecraft:chest:0 x1] @240,160"));
        // Key counts are drawn 6 px right of and 11 px below their icon: 4 given for teste, and 2
        // for the crate in slot 1.
        assertTrue(frame.contains("x4 @246,195"));
        assertTrue(frame.contains("x2 @246,171"));
        assertTrue(!drawn(frame, "[minecraft:beacon"));
    }

    @Test
    public void leftClickSpendsKeyRunsPrizeAndOpensAnimation() throws Exception {
        game.console("crates key give Player teste 2");
        game.command("/crates");
        clickOn("[minecraft:book", 0);
        // One of the two keys is spent.
        assertEquals(1, keys("teste"));
        assertEquals("(vanilla) /say Player ganhou", last(game.server.chat));
        // %Keys% shows 1, the count after the key is spent.
        assertEquals("\u00a78[\u00a76EisenCrates\u00a78] \u00a77\u00a7ePlayer tem 1", last(player.chat));
        assertTrue(screen() instanceof GuiCrateQuick);
        // The winner's name reaches the screen with its colour code applied.
        assertEquals("\u00a7bLivro", reel().winnerName);
    }

    @Test
    public void leftClickWithoutKeyOpensNothing() throws Exception {
        game.command("/crates");
        clickOn("[minecraft:book", 0);
        // The refusal names the crate with its own colour codes, the menu stays open, and the
        // prize command never ran.
        assertEquals("\u00a7cVoc\u00ea n\u00e3o tem chaves para \u00a7e\u00a7aTeste\u00a7c.", last(player.chat));
        assertTrue(screen() instanceof GuiCrateMenu);
        assertTrue(!game.server.chat.contains("(vanilla) /say Player ganhou"));
    }

    @Test
    public void rightClickPreviewsPrizesAndGoesBack() throws Exception {
        game.command("/crates");
        clickOn("[minecraft:book", 1);
        assertTrue(screen() instanceof GuiCratePreview);
        // Paper is livro's DisplayItem, and clicking it shows that prize's name and chance in the
        // preview.
        clickOn("[minecraft:paper", 0);
        List<String> frame = game.draw(0);
        assertTrue(drawn(frame, "Livro @"));
        assertTrue(drawn(frame, "Chance: 100% @"));
        // The filler glass uses the default STAINED_GLASS_PANE:7.
        assertTrue(drawn(frame, "[minecraft:stained_glass_pane:7"));
        clickOn("Voltar", 0);
        assertTrue(screen() instanceof GuiCrateMenu);
        game.escape();
        assertNull(screen());
    }
}
