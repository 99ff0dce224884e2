/*
 * Turns received server messages into client screens. init adds the hologram renderer to the Forge
 * event bus. openMenu stores the menu message in ClientMenuState and then shows GuiCrateMenu, and
 * openPreview shows GuiCratePreview. openReel picks one of four animation screens from the
 * message's style.
 */
package com.welnoza.eisencrates.proxy;

import com.welnoza.eisencrates.gui.ClientMenuState;
import com.welnoza.eisencrates.gui.GuiCrateMenu;
import com.welnoza.eisencrates.gui.GuiCratePreview;
import com.welnoza.eisencrates.gui.GuiCrateQuad;
import com.welnoza.eisencrates.gui.GuiCrateQuick;
import com.welnoza.eisencrates.gui.GuiCrateReel;
import com.welnoza.eisencrates.gui.GuiCrateWheel;
import com.welnoza.eisencrates.hologram.HologramRenderer;
import com.welnoza.eisencrates.network.MessageOpenMenu;
import com.welnoza.eisencrates.network.MessageOpenPreview;
import com.welnoza.eisencrates.network.MessageOpenReel;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;

public class ClientProxy extends CommonProxy {

    @Override
    public void preInit() {
        super.preInit();
    }

    @Override
    public void init() {
        super.init();
        // Registering here keeps the renderer off the server. Forge posts RenderWorldLastEvent on
        // its own bus.
        MinecraftForge.EVENT_BUS.register(new HologramRenderer());
    }

    @Override
    public void openMenu(MessageOpenMenu message) {
        // The message is kept in ClientMenuState as well as being passed to the screen.
        ClientMenuState.set(message);
        Minecraft.func_71410_x().func_147108_a(new GuiCrateMenu(message));
    }

    @Override
    public void openPreview(MessageOpenPreview message) {
        Minecraft.func_71410_x().func_147108_a(new GuiCratePreview(message));
    }

    @Override
    public void openReel(MessageOpenReel message) {
        // Pick the animation screen by style, CSGO reel by default
        String style = message.style != null ? message.style : "CSGO";
        // Matching is exact and case-sensitive: QUICK opens GuiCrateQuick, but quick or any
        // unknown style falls through to GuiCrateReel.
        if (style.equals("QUICK")) {
            Minecraft.func_71410_x().func_147108_a(new GuiCrateQuick(message));
        } else if (style.equals("WHEEL")) {
            Minecraft.func_71410_x().func_147108_a(new GuiCrateWheel(message));
        } else if (style.equals("QUAD")) {
            Minecraft.func_71410_x().func_147108_a(new GuiCrateQuad(message));
        } else {
            Minecraft.func_71410_x().func_147108_a(new GuiCrateReel(message));
        }
    }
}
