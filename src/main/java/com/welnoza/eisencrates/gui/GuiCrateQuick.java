/*
 * Shows the winning prize right away, without a spin, on a card that pops in over 300 ms with an
 * overshooting ease. The timer starts on the first draw. Each frame scales the card about its
 * centre, and the first frame at full size plays the level-up sound and, when fireworks are on,
 * spawns confetti, guarded by effectsPlayed. The close button is visible from the start and, like
 * Escape, closes the screen.
 */
package com.welnoza.eisencrates.gui;

import com.welnoza.eisencrates.crate.ItemRef;
import com.welnoza.eisencrates.network.MessageOpenReel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class GuiCrateQuick extends GuiScreen {

    /**
     * Length of the pop-in; the card reaches its final scale after 300 ms.
     */
    private static final long POP_DURATION_MS = 300;
    private static final int ICON_SIZE = 48;

    private final MessageOpenReel message;
    private final ConfettiEffect confetti = new ConfettiEffect();
    private long startTime = -1;
    private boolean effectsPlayed = false;

    private int cardX, cardY, cardWidth, cardHeight;

    public GuiCrateQuick(MessageOpenReel message) {
        this.message = message;
    }

    @Override
    public void func_73866_w_() {
        int loreLines = message.winnerLore != null ? message.winnerLore.size() : 0;
        cardWidth = 220;
        // Header, gap, icon, spacing, 10 px per lore line and padding; two lore lines give 12 + 14
        // + 48 + 10 + 20 + 12 = 116.
        cardHeight = 12 + 14 + ICON_SIZE + 10 + loreLines * 10 + 12;
        cardX = field_146294_l / 2 - cardWidth / 2;
        cardY = field_146295_m / 2 - cardHeight / 2;

        field_146292_n.clear();
        // Added without any hiding, so the button is usable from the first frame.
        field_146292_n.add(new CrateButton(0, field_146294_l / 2 - 40, cardY + cardHeight + 10, 80, 20, "Fechar"));
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        long now = System.currentTimeMillis();
        if (startTime < 0) startTime = now;
        float t = Math.min(1.0f, (now - startTime) / (float) POP_DURATION_MS);
        float scale = easeOutBack(t);

        // Fires once, on the first frame where the pop has finished.
        if (!effectsPlayed && t >= 1.0f) {
            effectsPlayed = true;
            Minecraft.func_71410_x().field_71439_g.func_85030_a("random.levelup", 1.0f, 1.0f);
            if (message.firework) {
                confetti.spawn(field_146294_l / 2, cardY + cardHeight / 2, 50);
            }
        }

        func_73734_a(0, 0, field_146294_l, field_146295_m, CrateTheme.DIM_BACKDROP);

        GL11.glPushMatrix();
        float centerX = cardX + cardWidth / 2.0f;
        float centerY = cardY + cardHeight / 2.0f;
        // Translating to the card centre, scaling, then translating back makes the card grow from
        // its own centre rather than from the screen origin.
        GL11.glTranslatef(centerX, centerY, 0);
        GL11.glScalef(scale, scale, 1);
        GL11.glTranslatef(-centerX, -centerY, 0);

        CrateTheme.panel(cardX, cardY, cardWidth, cardHeight);
        func_73734_a(cardX, cardY, cardX + cardWidth, cardY + 20, CrateTheme.PANEL_HEADER_BG);
        func_73732_a(field_146289_q, "§lVocê recebeu!", cardX + cardWidth / 2, cardY + 6, CrateTheme.TEXT_HEADER);

        int iconX = cardX + cardWidth / 2 - ICON_SIZE / 2;
        int iconY = cardY + 26;
        if (message.winnerGlowing) {
            CrateTheme.drawGlowBackdrop(iconX, iconY, ICON_SIZE);
        }
        // A glowing winner gets a pulsing border colour; any other gets the plain panel border.
        CrateTheme.border(iconX, iconY, ICON_SIZE, ICON_SIZE, message.winnerGlowing ? CrateTheme.pulse() : CrateTheme.PANEL_BORDER);

        ItemStack icon = ItemRef.resolve(message.winnerItemToken, message.winnerAmount);
        CrateTheme.drawIcon(field_146289_q, icon, iconX, iconY, ICON_SIZE);

        func_73732_a(field_146289_q, message.winnerName, cardX + cardWidth / 2, iconY + ICON_SIZE + 6, CrateTheme.TEXT_HEADER);
        // The name sits 6 px under the icon; lore starts 12 px lower, one line every 10 px.
        int lineY = iconY + ICON_SIZE + 18;
        if (message.winnerLore != null) {
            for (String line : message.winnerLore) {
                func_73732_a(field_146289_q, line, cardX + cardWidth / 2, lineY, CrateTheme.TEXT_BODY);
                lineY += 10;
            }
        }

        // The matrix is restored before the buttons and confetti are drawn, so neither is scaled.
        GL11.glPopMatrix();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        confetti.updateAndDraw();
    }

    /**
     * Back easing: 0 at t = 0 and 1 at t = 1, overshooting in between. At t = 0.6, f = -0.4 gives
     * 1 - 2.70158 * 0.064 + 1.70158 * 0.16 ≈ 1.10, so the card briefly grows past full size.
     */
    private static float easeOutBack(float t) {
        float c1 = 1.70158f;
        float c3 = c1 + 1;
        float f = t - 1;
        return 1 + c3 * f * f * f + c1 * f * f;
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == 0) {
            Minecraft.func_71410_x().func_147108_a(null);
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) {
        if (keyCode == Keyboard.KEY_ESCAPE) {
            Minecraft.func_71410_x().func_147108_a(null);
        } else {
            super.func_73869_a(typedChar, keyCode);
        }
    }

    @Override
    public boolean func_73868_f() {
        // Returning false keeps the game running behind this screen.
        return false;
    }
}
