/*
 * Tests crate stations: registering and removing the looked-at block, saving stations to
 * stations.json and pushing them to the client cache, opening a crate by right-clicking a station
 * with a matching physical key, and drawing the station hologram only near it and in its
 * dimension.
 */
package com.welnoza.eisencrates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welnoza.eisencrates.gui.GuiCrateReel;
import com.welnoza.eisencrates.hologram.ClientStationCache;

import java.io.File;
import java.util.List;

import net.minecraft.world.World;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class StationTest extends GameTestBase {

    /**
     * This is the reply whenever no block is looked at within reach 6.
     */
    private static final String NEED_BLOCK = "\u00a7cVoc\u00ea precisa estar olhando para um bloco (alcance 6).";

    @Test
    public void createAndRemoveOnTheLookedAtBlock() throws Exception {
        File stations = new File(modDir(), "stations.json");
        game.command("/crates create exemplo_comida");
        // Before station() the player looks at no block, so create is refused.
        assertEquals(NEED_BLOCK, last(player.chat));
        station();
        assertEquals("\u00a7aBloco registrado como esta\u00e7\u00e3o da crate 'exemplo_comida'.", last(player.chat));
        assertTrue(FileUtils.readFileToString(stations, "UTF-8").contains("\"z\": 3"));
        assertEquals(1, ClientStationCache.all().size());
        // The first hologram line comes from the crate's settings, with colour codes applied.
        assertEquals("\u00a76\u00a7lCrate de Comida", ClientStationCache.all().get(0).message.get(0));

        // A block the test expects to be out of reach, so remove is refused the same way create
        // was.
        game.look(0, 64, 8);
        game.command("/crates remove");
        assertEquals(NEED_BLOCK, last(player.chat));
        // A block within reach that holds no station.
        game.look(4, 64, 0);
        game.command("/crates remove");
        assertEquals("\u00a77Esse bloco n\u00e3o \u00e9 uma esta\u00e7\u00e3o de crate.", last(player.chat));
        game.look(0, 64, 3);
        game.command("/crates remove");
        assertEquals("\u00a7cEsta\u00e7\u00e3o removida.", last(player.chat));
        // Removal rewrites stations.json and empties the client cache.
        assertFalse(FileUtils.readFileToString(stations, "UTF-8").contains("exemplo_comida"));
        assertTrue(ClientStationCache.all().isEmpty());
    }

    @Test
    public void rightClickWithKeySpendsOneAndOpens() throws Exception {
        station();
        game.command("/crates physicalkey give Player exemplo_comida 2");
        assertTrue(game.use(0, 64, 3));
        // One physical key is taken from the stack of 2.
        assertEquals(1, player.field_71071_by.field_70462_a[0].field_77994_a);
        assertTrue(screen() instanceof GuiCrateReel);
        // Virtual keys stay at the 2 granted at login.
        assertEquals(2, keys("exemplo_comida"));
        game.escape();
        assertTrue(game.use(0, 64, 3));
        // The second use takes the last key and empties the slot.
        assertNull(player.field_71071_by.field_70462_a[0]);
        assertTrue(screen() instanceof GuiCrateReel);
    }

    @Test
    public void rightClickWithoutMatchingKeyIsRefused() throws Exception {
        station();
        game.command("/crates physicalkey give Player exemplo_roleta 1");
        assertTrue(game.use(0, 64, 3));
        // The refusal names the key this station wants. The held exemplo_roleta key is kept and no
        // screen opens.
        assertEquals("\u00a7cVoc\u00ea precisa segurar a chave \u00a7e\u00a76Chave de Comida\u00a7c para abrir esta crate.",
                last(player.chat));
        assertEquals(1, player.field_71071_by.field_70462_a[0].field_77994_a);
        assertNull(screen());
        // Using a block that is not a station is not handled, so use returns false.
        assertFalse(game.use(0, 64, 4));
    }

    @Test
    public void hologramDrawsOnlyNearAndInTheSameDimension() throws Exception {
        station();
        List<String> frame = game.draw(0);
        assertTrue(drawn(frame, "Crate de Comida @"));
        assertTrue(drawn(frame, "Clique com a chave para abrir @"));
        // Moving the player to x 33 puts the station out of drawing distance.
        player.field_70165_t = 33;
        assertTrue(game.draw(0).isEmpty());
        player.field_70165_t = 0.5;
        // Back near the station but in dimension -1, the hologram is still not drawn.
        player.field_70170_p = new World(-1);
        assertTrue(game.draw(0).isEmpty());
    }

    /**
     * Looks at 0,64,3 and registers that block for exemplo_comida.
     */
    private void station() {
        game.look(0, 64, 3);
        game.command("/crates create exemplo_comida");
    }
}
