/*
 * Shows a crate opening as one horizontal strip of prize cells that scrolls under a fixed centre
 * pointer and slows to stop with the winner index on it after 6.5 s. Each draw call derives the
 * scroll offset from the time since the first frame and plays a tick whenever a new cell reaches
 * the centre. On the first frame at full progress it sets finished and runs the landing effects
 * once. After landing, the winner cell is highlighted, a white flash fades over the viewport when
 * fireworks are on, the close button shows, and a result card lists the winner's name and lore.
 */
package com.welnoza.eisencrates.gui;

import com.welnoza.eisencrates.crate.ItemRef;
import com.welnoza.eisencrates.network.MessageOpenReel;
import com.welnoza.eisencrates.network.PrizeDto;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/**
 * Reel mode: horizontal scrolling carousel. The token strip scrolls past a
 * visible center pointer, decelerating to land on the winner token; with
 * fireworks enabled it then flashes and confetti fires.
 */
public class GuiCrateReel extends GuiScreen {

    /**
     * Total spin time; progress t reaches 1 after 6.5 s.
     */
    private static final long DURATION_MS = 6500;
    private static final int CELL_SIZE = 64;
    private static final int CELL_GAP = 10;
    private static final int CELL_PITCH = CELL_SIZE + CELL_GAP;
    /**
     * 6 * 74 + 16 = 460 px.
     */
    private static final int VIEWPORT_WIDTH = CELL_PITCH * 6 + 16; // shows 6 cells + padding
    /**
     * Cell plus 13 px above and below: 90 px.
     */
    private static final int VIEWPORT_HEIGHT = CELL_SIZE + 26;

    private final MessageOpenReel message;
    private final ConfettiEffect confetti = new ConfettiEffect();
    private long startTime = -1;
    /**
     * Moment of landing, used by the flash to fade out over the following 300 ms.
     */
    private long landedTime = -1;
    /**
     * MIN_VALUE matches no real index, so the first frame always plays a tick.
     */
    private int lastTickIndex = Integer.MIN_VALUE;
    private boolean finished = false;
    private float finalScrollX;

    private int panelX, panelY, panelWidth, panelHeight;
    private int viewportX, viewportY;
    private int resultCardWidth, resultCardHeight;
    private CrateButton closeButton;

    public GuiCrateReel(MessageOpenReel message) {
        this.message = message;
    }

    @Override
    public void func_73866_w_() {
        panelWidth = VIEWPORT_WIDTH + 20;
        panelHeight = VIEWPORT_HEIGHT + 30;
        panelX = field_146294_l / 2 - panelWidth / 2;
        panelY = field_146295_m / 2 - panelHeight / 2 - 30;
        viewportX = panelX + 10;
        viewportY = panelY + 20;
        // Scroll distance that centres the winner cell under the pointer; winnerIndex 30 gives 30
        // * 74 + 37 = 2257.
        finalScrollX = message.winnerIndex * CELL_PITCH + CELL_PITCH / 2.0f;

        int loreLines = message.winnerLore != null ? message.winnerLore.size() : 0;
        resultCardWidth = 260;
        // Name line, gap, 10 px per lore line and padding; two lore lines give 12 + 10 + 20 + 10 =
        // 52.
        resultCardHeight = 12 + 10 + loreLines * 10 + 10;

        field_146292_n.clear();
        // Placed 10 px under the result card and hidden until the strip lands.
        closeButton = new CrateButton(0, field_146294_l / 2 - 40, panelY + panelHeight + resultCardHeight + 24, 80, 20, "Fechar");
        closeButton.field_146125_m = false;
        field_146292_n.add(closeButton);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        long now = System.currentTimeMillis();
        if (startTime < 0) startTime = now;
        long elapsed = now - startTime;
        float t = Math.min(1.0f, elapsed / (float) DURATION_MS);
        // Quartic ease-out: at t = 0.5 the strip has covered 93.75% of its distance, so it slows
        // sharply toward the end.
        float eased = 1.0f - (float) Math.pow(1.0f - t, 4.0);
        float scrollX = finalScrollX * eased;

        // The landing check runs before the tick check, so the landing frame plays no tick;
        // finished keeps the effects to a single run.
        if (t >= 1.0f && !finished) {
            finished = true;
            landedTime = now;
            playLandingEffects();
        }

        // Index of the cell under the pointer; at scrollX 2257 it is round((2257 - 37) / 74) = 30.
        int centerIndex = Math.round((scrollX - CELL_PITCH / 2.0f) / CELL_PITCH);
        if (centerIndex != lastTickIndex) {
            lastTickIndex = centerIndex;
            if (!finished) {
                // Tick pitch climbs from 0.7 at the start toward 1.6 at the end.
                float pitch = 0.7f + t * 0.9f;
                Minecraft.func_71410_x().field_71439_g.func_85030_a("note.pling", 0.6f, pitch);
            }
        }

        // Dim background
        func_73734_a(0, 0, field_146294_l, field_146295_m, CrateTheme.DIM_BACKDROP);

        CrateTheme.panel(panelX, panelY, panelWidth, panelHeight);
        String title = message.crateName != null ? message.crateName : "Crate";
        func_73732_a(field_146289_q, title, panelX + panelWidth / 2, panelY + 6, CrateTheme.TEXT_HEADER);

        drawStrip(scrollX);
        drawPointer();

        if (finished && message.firework) {
            drawFlash(now);
        }

        closeButton.field_146125_m = finished;
        // Buttons are drawn before the result card and confetti, which are layered above them.
        super.func_73863_a(mouseX, mouseY, partialTicks);

        if (finished) {
            drawResultCard();
        }

        confetti.updateAndDraw();
    }

    private void drawStrip(float scrollX) {
        int viewportCenterX = viewportX + VIEWPORT_WIDTH / 2;
        // Centres the cells vertically in the viewport, 13 px from the top.
        int cellY = viewportY + (VIEWPORT_HEIGHT - CELL_SIZE) / 2;

        // Draws only cells within half the viewport (230 px) of the scroll point, plus one spare
        // on each side. At scrollX 2257 that is floor(2027 / 74) - 1 = 26 through ceil(2487 / 74)
        // + 1 = 35, then clamped to the strip.
        int firstIndex = (int) Math.floor((scrollX - VIEWPORT_WIDTH / 2.0f) / CELL_PITCH) - 1;
        int lastIndex = (int) Math.ceil((scrollX + VIEWPORT_WIDTH / 2.0f) / CELL_PITCH) + 1;
        List<PrizeDto> strip = message.strip;
        for (int i = Math.max(0, firstIndex); i <= Math.min(strip.size() - 1, lastIndex); i++) {
            // The cell centre is the viewport centre minus the scroll plus the cell offset, so at
            // full scroll the winner cell is centred on the pointer.
            int cellLeft = Math.round(viewportCenterX - scrollX + i * CELL_PITCH + CELL_PITCH / 2.0f) - CELL_SIZE / 2;
            PrizeDto prize = strip.get(i);
            // finished was already set earlier in this frame, so the winner is highlighted on the
            // landing frame itself.
            boolean isWinnerCell = finished && i == message.winnerIndex;
            CrateTheme.slot(cellLeft, cellY, CELL_SIZE, isWinnerCell, prize.glowing || isWinnerCell);
            if (prize.glowing || isWinnerCell) {
                CrateTheme.drawGlowBackdrop(cellLeft, cellY, CELL_SIZE);
            }
            ItemStack icon = ItemRef.resolve(prize.itemToken, prize.amount);
            CrateTheme.drawIcon(field_146289_q, icon, cellLeft, cellY, CELL_SIZE);
        }

        // mask edges
        func_73734_a(panelX - CELL_PITCH, panelY, panelX, panelY + panelHeight, CrateTheme.DIM_BACKDROP);
        // Cells can spill past the panel's sides. These two fills, one pitch wide, paint the
        // backdrop colour over them, and the border is then redrawn over cells that crossed it.
        func_73734_a(panelX + panelWidth, panelY, panelX + panelWidth + CELL_PITCH, panelY + panelHeight, CrateTheme.DIM_BACKDROP);

        CrateTheme.border(panelX, panelY, panelWidth, panelHeight, CrateTheme.PANEL_BORDER);
    }

    private void drawPointer() {
        int centerX = viewportX + VIEWPORT_WIDTH / 2;
        GL11.glEnable(GL11.GL_BLEND);
        // A 2 px vertical line that extends 2 px above and below the viewport.
        func_73734_a(centerX - 1, viewportY - 2, centerX + 1, viewportY + VIEWPORT_HEIGHT + 2, CrateTheme.ACCENT);
        GL11.glDisable(GL11.GL_BLEND);
        // The upper arrow occupies rows viewportY - 8 to viewportY - 4; the lower one starts 2 px
        // below the viewport.
        drawArrow(centerX, viewportY - 8, true);
        drawArrow(centerX, viewportY + VIEWPORT_HEIGHT + 2, false);
    }

    private void drawArrow(int centerX, int topY, boolean pointingDown) {
        // Five rows narrowing by 2 px (10, 8, 6, 4, 2). When pointingDown, the widest row is at
        // topY, so the tip faces the strip; otherwise the order is reversed.
        for (int i = 0; i < 5; i++) {
            int rowWidth = 10 - i * 2;
            int y = pointingDown ? topY + i : topY + (4 - i);
            func_73734_a(centerX - rowWidth / 2, y, centerX + rowWidth / 2, y + 1, CrateTheme.ACCENT);
        }
    }

    private void drawFlash(long now) {
        long sinceLanding = now - landedTime;
        // The flash lasts 300 ms after landing, after which nothing is drawn.
        if (sinceLanding > 300) return;
        // Alpha falls linearly from 120 to 0; at 150 ms it is 60.
        int alpha = (int) (120 * (1 - (sinceLanding / 300.0f)));
        // Alpha goes in the top byte over white.
        int color = (alpha << 24) | 0xFFFFFF;
        // Blending lets the translucent white lighten the strip instead of covering it.
        GL11.glEnable(GL11.GL_BLEND);
        func_73734_a(viewportX, viewportY, viewportX + VIEWPORT_WIDTH, viewportY + VIEWPORT_HEIGHT, color);
        GL11.glDisable(GL11.GL_BLEND);
    }

    private void drawResultCard() {
        int cardX = field_146294_l / 2 - resultCardWidth / 2;
        int cardY = panelY + panelHeight + 14;
        CrateTheme.panel(cardX, cardY, resultCardWidth, resultCardHeight);
        func_73732_a(field_146289_q, message.winnerName, field_146294_l / 2, cardY + 8, CrateTheme.TEXT_HEADER);
        int lineY = cardY + 20;
        if (message.winnerLore != null) {
            for (String line : message.winnerLore) {
                func_73732_a(field_146289_q, line, field_146294_l / 2, lineY, CrateTheme.TEXT_BODY);
                lineY += 10;
            }
        }
    }

    /**
     * Called only from the landing branch, so it runs once per spin.
     */
    private void playLandingEffects() {
        Minecraft.func_71410_x().field_71439_g.func_85030_a("random.levelup", 1.0f, 1.0f);
        if (message.firework) {
            confetti.spawn(viewportX + VIEWPORT_WIDTH / 2, viewportY + VIEWPORT_HEIGHT / 2, 50);
        }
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
