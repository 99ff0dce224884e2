/*
 * Before each test a fresh game boots on its own temporary folder with the op player logged in.
 * Helpers write crate files and reload, read the last chat line, inspect the current screen, click
 * drawn entries by their label, and reach the animation's message through reflection.
 */
package com.welnoza.eisencrates;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welnoza.eisencrates.network.MessageOpenReel;

import host.Game;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Boots the mod through the host's loader on a temporary game folder, with "Player" (op) logged in. */
public abstract class GameTestBase {

    /**
     * A new folder per test means files from one test never reach the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected Game game;
    protected EntityPlayerMP player;

    @Before
    public void boot() throws Exception {
        game = boot(folder.getRoot());
        player = game.login("Player", true);
    }

    /**
     * Static, so a test can boot a second game on the same folder after stopping the first; it
     * registers the mod class with the game before starting it.
     */
    protected static Game boot(File gameDir) throws Exception {
        Game g = new Game(gameDir);
        g.load(EisenCratesMod.class);
        g.start();
        return g;
    }

    protected File modDir() {
        return new File(folder.getRoot(), "config/eisencrates");
    }

    /** Writes crates/<id>.yml and reloads from the console. */
    protected void crate(String id, String yaml) throws IOException {
        FileUtils.writeStringToFile(new File(modDir(), "crates/" + id + ".yml"), yaml, "UTF-8");
        game.console("crates reload");
    }

    /**
     * Empty chat gives "", so an assertion fails with a message instead of an exception.
     */
    protected static String last(List<String> chat) {
        return chat.isEmpty() ? "" : chat.get(chat.size() - 1);
    }

    protected Object screen() {
        // This is the client's current screen, which tests expect to be null once a screen has
        // closed.
        return game.client.field_71462_r;
    }

    /** Clicks the middle of the first drawn entry that starts with the text (an item: "[minecraft:book"). */
    protected void clickOn(String text, int button) throws InterruptedException {
        for (String entry : game.draw(0)) {
            if (entry.startsWith(text)) {
                // Entries end in "@x,y". The last '@' is used, so the text before it may contain
                // one, and 4 is added to each coordinate: "@240,184" clicks 244,188.
                String[] xy = entry.substring(entry.lastIndexOf('@') + 1).split(",");
                game.click(Integer.parseInt(xy[0]) + 4, Integer.parseInt(xy[1]) + 4, button);
                return;
            }
        }
        // Reached only when no drawn entry starts with the text.
        fail("not drawn: " + text);
    }

    /**
     * This is a prefix match, so a caller can end the text with " @" to require the exact label.
     */
    protected static boolean drawn(List<String> frame, String text) {
        for (String entry : frame) {
            if (entry.startsWith(text)) return true;
        }
        return false;
    }

    /** The message that the open animation screen was given. */
    protected MessageOpenReel reel() throws Exception {
        // The screen's private "message" field holds the MessageOpenReel it opened with, and a
        // null screen fails here first.
        assertTrue(screen() != null);
        Field field = screen().getClass().getDeclaredField("message");
        field.setAccessible(true);
        return (MessageOpenReel) field.get(screen());
    }

    protected int keys(String crateId) {
        return EisenCratesMod.instance.getKeyManager().getKeys(player, crateId);
    }
}
