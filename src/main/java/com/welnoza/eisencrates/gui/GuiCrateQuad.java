/*
 * Shows a crate opening as four vertical reels that scroll the same prize strip from one shared
 * timer and each stop on the winner index, the left reel first. Layout is computed once in the
 * setup method. Each draw call then derives every reel's position from the time since the first
 * frame, so the only state carried between frames is the per-reel tick index and the finished
 * flag. When the last reel stops, the level-up sound and optional confetti run once, the close
 * button appears, and a result card with the winner's name and lore is drawn below the panel. The
 * button and Escape both close the screen.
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

/**
 * Quad mode: 4 vertical reels spinning simultaneously, landing with staggered
 * delays (left-to-right), followed by a result card with the winner.
 */
public class GuiCrateQuad extends GuiScreen {

    /**
     * Spin time per reel, left to right: reel 0 stops at 3.5 s and reel 3 at 6.5 s, so the reels
     * land one second apart and the last entry ends the whole spin.
     */
    private static final long[] DURATIONS_MS = { 3500, 4500, 5500, 6500 };
    private static final int CELL_SIZE = 56;
    private static final int CELL_GAP = 8;
    /**
     * Distance between neighbouring cell centres on a reel, 56 + 8 = 64 px; all scroll and index
     * math below works in this unit.
     */
    private static final int CELL_PITCH = CELL_SIZE + CELL_GAP;
    private static final int REEL_WIDTH = 76;
    private static final int REEL_GAP = 10;
    private static final int VIEWPORT_HEIGHT = 190;

    private final MessageOpenReel message;
    private final ConfettiEffect confetti = new ConfettiEffect();
    /**
     * -1 means not started; the first draw call sets it, so timing begins when the screen is first
     * rendered.
     */
    private long startTime = -1;
    /**
     * One last-centred cell index per reel; MIN_VALUE matches no real index, so every reel ticks
     * on its first frame.
     */
    private final int[] lastTickIndex = new int[] { Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE };
    /**
     * Set on the first frame where all four reels have stopped; it gates the landing effects, the
     * winner highlight, the close button and the result card.
     */
    private boolean finished = false;
    private float finalScrollY;

    private int panelX, panelY, panelWidth, panelHeight;
    private int viewportY, viewportCenterY;
    private int resultCardWidth, resultCardHeight;
    private CrateButton closeButton;

    public GuiCrateQuad(MessageOpenReel message) {
        this.message = message;
    }

    @Override
    public void func_73866_w_() {
        // Four reels, three gaps and a 20 px margin on each side: 4 * 76 + 3 * 10 + 40 = 374 px.
        panelWidth = 4 * REEL_WIDTH + 3 * REEL_GAP + 40;
        panelHeight = VIEWPORT_HEIGHT + 40;
        panelX = field_146294_l / 2 - panelWidth / 2;
        // The panel sits 30 px above centre to leave room below for the result card and button.
        panelY = field_146295_m / 2 - panelHeight / 2 - 30;
        viewportY = panelY + 20;
        viewportCenterY = viewportY + VIEWPORT_HEIGHT / 2;
        // Scroll distance that puts the winner cell's centre on the viewport centre; winnerIndex
        // 20 gives 20 * 64 + 32 = 1312.
        finalScrollY = message.winnerIndex * CELL_PITCH + CELL_PITCH / 2.0f;

        int loreLines = message.winnerLore != null ? message.winnerLore.size() : 0;
        resultCardWidth = 260;
        // Name line, gap, 10 px per lore line and padding; three lore lines give 12 + 10 + 30 + 10
        // = 62.
        resultCardHeight = 12 + 10 + loreLines * 10 + 10;

        field_146292_n.clear();
        // Placed 10 px under the result card, which starts 14 px below the panel; hidden until the
        // spin ends.
        closeButton = new CrateButton(0, field_146294_l / 2 - 40, panelY + panelHeight + resultCardHeight + 24, 80, 20, "Fechar");
        closeButton.field_146125_m = false;
        field_146292_n.add(closeButton);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        long now = System.currentTimeMillis();
        if (startTime < 0) startTime = now;
        long elapsed = now - startTime;

        func_73734_a(0, 0, field_146294_l, field_146295_m, CrateTheme.DIM_BACKDROP);
        CrateTheme.panel(panelX, panelY, panelWidth, panelHeight);

        String title = message.crateName != null ? message.crateName : "Crate";
        func_73732_a(field_146289_q, title, panelX + panelWidth / 2, panelY + 6, CrateTheme.TEXT_HEADER);

        boolean allFinished = true;
        for (int reel = 0; reel < 4; reel++) {
            // Each reel has its own progress from 0 to 1, so at 4 s reel 0 is done while reel 3 is
            // at about 0.62.
            float t = Math.min(1.0f, (float) elapsed / DURATIONS_MS[reel]);
            boolean reelFinished = t >= 1.0f;
            allFinished &= reelFinished;
            drawReel(reel, t, reelFinished, elapsed);
        }

        // The finished check makes the sound and confetti run once instead of on every later
        // frame.
        if (allFinished && !finished) {
            finished = true;
            Minecraft.func_71410_x().field_71439_g.func_85030_a("random.levelup", 1.0f, 1.0f);
            if (message.firework) {
                confetti.spawn(panelX + panelWidth / 2, viewportCenterY, 50);
            }
        }

        // Center pointer line across the 4 reels
        drawPointerLine();

        closeButton.field_146125_m = finished;
        // Buttons are drawn before the result card and confetti, so those are layered above them.
        super.func_73863_a(mouseX, mouseY, partialTicks);

        if (finished) {
            drawResultCard();
        }

        confetti.updateAndDraw();
    }

    /**
     * Quartic ease-out: at t = 0.5 a reel has covered 1 - 0.5^4 = 93.75% of its distance, so most
     * motion happens early and the landing is slow.
     */
    private void drawReel(int reel, float t, boolean reelFinished, long elapsed) {
        float eased = 1.0f - (float) Math.pow(1.0f - t, 4.0);
        float scrollY = finalScrollY * eased;

        int reelX = panelX + 20 + reel * (REEL_WIDTH + REEL_GAP);
        List<PrizeDto> strip = message.strip;
        // Only cells that can reach the window are drawn, plus one spare on each side. At scrollY
        // 1312 that is floor(1217 / 64) - 1 = 18 through ceil(1407 / 64) + 1 = 23, then clamped to
        // the strip's bounds.
        int firstIndex = (int) Math.floor((scrollY - VIEWPORT_HEIGHT / 2.0f) / CELL_PITCH) - 1;
        int lastIndex = (int) Math.ceil((scrollY + VIEWPORT_HEIGHT / 2.0f) / CELL_PITCH) + 1;

        for (int i = Math.max(0, firstIndex); i <= Math.min(strip.size() - 1, lastIndex); i++) {
            // The cell centre is the viewport centre minus the scroll plus the cell's own offset,
            // so when scrollY equals finalScrollY the winner cell's centre lies exactly on
            // viewportCenterY.
            int cellTop = Math.round(viewportCenterY - scrollY + i * CELL_PITCH + CELL_PITCH / 2.0f) - CELL_SIZE / 2;
            PrizeDto prize = strip.get(i);
            // Reads finished from before this frame's check, so the highlight appears on the frame
            // after the last reel stops, on all four reels at once.
            boolean isWinnerCell = finished && i == message.winnerIndex;
            int cellX = reelX + (REEL_WIDTH - CELL_SIZE) / 2;
            CrateTheme.slot(cellX, cellTop, CELL_SIZE, isWinnerCell, prize.glowing || isWinnerCell);
            if (prize.glowing || isWinnerCell) {
                CrateTheme.drawGlowBackdrop(cellX, cellTop, CELL_SIZE);
            }
            ItemStack icon = ItemRef.resolve(prize.itemToken, prize.amount);
            CrateTheme.drawIcon(field_146289_q, icon, cellX, cellTop, CELL_SIZE);
        }

        // Mask top/bottom of reel (to make a window per reel)
        func_73734_a(reelX, panelY, reelX + REEL_WIDTH, viewportY, CrateTheme.PANEL_BG);
        // Together with the fill above it, this paints the panel colour over this reel's column
        // above and below the viewport, hiding cells scrolled out of the window.
        func_73734_a(reelX, viewportY + VIEWPORT_HEIGHT, reelX + REEL_WIDTH, panelY + panelHeight, CrateTheme.PANEL_BG);

        // Index of the cell nearest the pointer. A change means a new cell crossed the centre and
        // plays a tick whose pitch rises with the reel index and with progress.
        int centerIndex = Math.round((scrollY - CELL_PITCH / 2.0f) / CELL_PITCH);
        if (centerIndex != lastTickIndex[reel]) {
            lastTickIndex[reel] = centerIndex;
            // The index is still updated after a reel stops, but that reel plays no more ticks.
            if (!reelFinished) {
                Minecraft.func_71410_x().field_71439_g.func_85030_a("note.pling", 0.4f, 0.7f + reel * 0.05f + t * 0.6f);
            }
        }
    }

    private void drawPointerLine() {
        // Thin horizontal line at viewportCenterY across the panel, inset 10px on each side
        func_73734_a(panelX + 10, viewportCenterY - 1, panelX + panelWidth - 10, viewportCenterY + 1, CrateTheme.ACCENT);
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

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == 0) {
            // Passing null leaves no screen open, which closes this one.
            Minecraft.func_71410_x().func_147108_a(null);
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) {
        // Escape closes the screen directly; every other key goes to the default handling.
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
