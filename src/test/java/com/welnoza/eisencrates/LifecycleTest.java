/*
 * Covers server start, login and stop. Start writes the default config and example crates and
 * loads them, and registers the command aliases; starting keys are granted only once across a
 * restart, stations are sent to the client at login, and stations are saved when the server stops.
 */
package com.welnoza.eisencrates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnoza.eisencrates.hologram.ClientStationCache;

import host.Game;

import java.io.File;

import net.minecraft.entity.player.EntityPlayerMP;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class LifecycleTest extends GameTestBase {

    @Test
    public void serverStartWritesConfigAndExamplesAndRegistersCommand() throws Exception {
        assertTrue(FileUtils.readFileToString(new File(modDir(), "config.yml"), "UTF-8")
                .contains("Prefix: '&8[&6EisenCrates&8] &7'"));
        // Each example crate has a file and loads with at least one prize.
        for (String id : new String[] {"exemplo_comida", "exemplo_roleta", "exemplo_quad", "exemplo_rapida"}) {
            assertTrue(new File(modDir(), "crates/" + id + ".yml").isFile());
            assertFalse(EisenCratesMod.instance.getCrateManager().get(id).prizes.isEmpty());
        }
        assertEquals("\u00a78[\u00a76EisenCrates\u00a78] \u00a77",
                com.welnoza.eisencrates.util.Placeholders.apply("%Prefix%", player, 0));
        // All three names reach the same command, which tells the console that only players open
        // the menu.
        for (String name : new String[] {"crates", "ecrates", "eicrates"}) {
            game.console(name);
            assertEquals("\u00a7cApenas jogadores podem abrir o menu de crates.", last(game.server.chat));
        }
    }

    @Test
    public void loginGrantsStartingKeysOnceAndSendsStations() throws Exception {
        // Login grants 2 keys of exemplo_comida and 3 of exemplo_rapida.
        assertEquals(2, keys("exemplo_comida"));
        assertEquals(3, keys("exemplo_rapida"));
        game.look(0, 64, 3);
        game.command("/crates create exemplo_comida");
        // Spends one key, so the restart below must keep 1 rather than grant 2 again.
        game.command("/crates key take Player exemplo_comida 1");
        game.stop();

        // Clears the static client cache so that the station counted after the restart comes only
        // from the new login.
        ClientStationCache.set(null);
        // A second game on the same folder reads what the first one saved.
        Game next = boot(folder.getRoot());
        EntityPlayerMP again = next.login("Player", true);
        assertEquals(1, EisenCratesMod.instance.getKeyManager().getKeys(again, "exemplo_comida"));
        assertEquals(1, ClientStationCache.all().size());
        // The one station sent is the block created at z 3.
        assertEquals(3, ClientStationCache.all().get(0).z);
    }

    @Test
    public void serverStopSavesStations() throws Exception {
        File stations = new File(modDir(), "stations.json");
        game.look(2, 64, 2);
        game.command("/crates create exemplo_roleta");
        // Deleting the file after create shows that stopping the server writes it anew.
        stations.delete();
        game.stop();
        String json = FileUtils.readFileToString(stations, "UTF-8");
        assertTrue(json.contains("\"crateId\": \"exemplo_roleta\""));
    }
}
