/*
 * Opens crates of each animation type from the console and checks, through the message each screen
 * holds and the entries it draws, that the right screen opens, the winner lands on the pointer,
 * the quick card and the wheel behave, and escape closes. Each test rewrites one crate file
 * through crate(), which reloads before the open command runs.
 */
package com.welnoza.eisencrates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welnoza.eisencrates.gui.GuiCrateQuad;
import com.welnoza.eisencrates.network.MessageOpenReel;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

public class AnimationTest extends GameTestBase {

    /**
     * Two prizes at 50 each. Prize a sets no DisplayItem, and the pointer test below expects it
     * drawn as paper, while b shows as a book.
     */
    private static final String PRIZES = "Prizes:\n  a:\n    DisplayName: A\n    Chance: 50\n"
            + "  b:\n    DisplayName: B\n    DisplayItem: BOOK\n    Lore: ['&7Linha']\n    Chance: 50\n";

    @Test
    public void eachCrateTypeOpensItsScreen() throws Exception {
        // Pairs of a CrateType value and the expected screen class. "quad-crate" is a second
        // spelling for the quad screen, and "Outro", an unknown type, falls back to the reel
        // screen.
        String[][] types = {{"CSGO", "GuiCrateReel"}, {"Wheel", "GuiCrateWheel"}, {"QuadCrate", "GuiCrateQuad"},
                {"quad-crate", "GuiCrateQuad"}, {"QuickCrate", "GuiCrateQuick"}, {"CrateOnTheGo", "GuiCrateQuick"},
                {"Outro", "GuiCrateReel"}};
        for (String[] type : types) {
            // Rewriting the same id on each pass replaces the previous type, so the screen checked
            // is the one just opened.
            crate("tipo", "CrateType: " + type[0] + "\n" + PRIZES);
            game.console("crates open Player tipo");
            assertEquals(type[0], type[1], screen().getClass().getSimpleName());
            MessageOpenReel reel = reel();
            // Every type gets a 60-entry strip with the winner at index 50, and that entry must
            // carry the winner's name.
            assertEquals(60, reel.strip.size());
            assertEquals(50, reel.winnerIndex);
            assertEquals(reel.winnerName, reel.strip.get(50).name);
        }
    }

    @Test
    public void reelsStopWithTheWinnerOnThePointer() throws Exception {
        // The pointer crosses the quad reels at y 150 and the CSGO strip at x 320; a 16 px icon
        // centred on it starts 8 px before.
        String[][] cases = {{"QuadCrate", ",142", "4"}, {"CSGO", "@312,", "1"}};
        for (String[] c : cases) {
            crate("giro", "CrateType: " + c[0] + "\n" + PRIZES);
            game.console("crates open Player giro");
            // This is the drawn-entry prefix expected for the winner: "B" is prize b, drawn as a
            // book, and otherwise prize a, drawn as paper.
            String winner = "[minecraft:" + ("B".equals(reel().winnerName) ? "book" : "paper") + ":0 x1] @";
            // Setting the private startTime to zero makes the frame drawn below measure from a
            // start long past, so the reels show where they stop.
            Field start = screen().getClass().getDeclaredField("startTime");
            start.setAccessible(true);
            start.setLong(screen(), 0L);
            int onPointer = 0;
            for (String entry : game.draw(0)) {
                // Only item entries whose position holds the pointer coordinate count. For
                // example, ",142" is y 142 on a quad reel, which is 150 minus 8.
                if (entry.startsWith("[") && entry.contains(c[1])) {
                    assertTrue(entry, entry.startsWith(winner));
                    onPointer++;
                }
            }
            // One winner per quad reel gives 4 hits, and the single CSGO strip gives 1.
            assertEquals(c[0], Integer.parseInt(c[2]), onPointer);
        }
    }

    @Test
    public void quickCardShowsWinnerThenCloses() throws Exception {
        crate("rapida", "CrateType: QuickCrate\n" + PRIZES);
        game.console("crates open Player rapida");
        String winner = reel().winnerName;
        // Drawn 400 into the animation, the card must show the heading and the winner. The
        // trailing " @" matches the whole text before the position.
        List<String> frame = game.draw(400);
        assertTrue(drawn(frame, "Voc\u00ea recebeu! @"));
        assertTrue(drawn(frame, winner + " @"));
        clickOn("Fechar", 0);
        assertNull(screen());
    }

    @Test
    public void wheelOfManyPrizesHoldsTenSegmentsWithTheWinnerOnce() throws Exception {
        StringBuilder yaml = new StringBuilder("CrateType: Wheel\nPrizes:\n");
        // Fourteen prizes at 7 each are more than the wheel's 10 segments, and the 20 rounds
        // repeat the random pick.
        for (int i = 0; i < 14; i++) {
            yaml.append("  p").append(i).append(":\n    DisplayName: P").append(i).append("\n    Chance: 7\n");
        }
        crate("roda", yaml.toString());
        for (int round = 0; round < 20; round++) {
            game.console("crates open Player roda");
            MessageOpenReel reel = reel();
            assertEquals(10, reel.wheelSegments.size());
            int found = 0;
            for (int i = 0; i < 10; i++) {
                if (reel.wheelSegments.get(i).name.equals(reel.winnerName)) {
                    found++;
                    // The winner's segment position must equal wheelWinnerIndex, and found checks
                    // that the winner appears only once.
                    assertEquals(i, reel.wheelWinnerIndex);
                }
            }
            assertEquals(1, found);
        }
        // With only two prizes the wheel shrinks to 2 segments in file order, so A comes first.
        crate("roda", "CrateType: Wheel\n" + PRIZES);
        game.console("crates open Player roda");
        assertEquals(2, reel().wheelSegments.size());
        assertEquals("A", reel().wheelSegments.get(0).name);
    }

    @Test
    public void escapeClosesAnAnimation() throws Exception {
        crate("quad", "CrateType: QuadCrate\n" + PRIZES);
        game.console("crates open Player quad");
        assertTrue(screen() instanceof GuiCrateQuad);
        game.escape();
        assertSame(null, screen());
    }
}
