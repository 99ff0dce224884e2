/*
 * Animates a prize wheel whose spin ends with message.wheelWinnerIndex under the pointer at the
 * top. func_73866_w_ sets the layout and computes finalRotation. Each func_73863_a call turns
 * elapsed wall-clock time into an eased rotation, draws the disc through drawWheel and
 * drawPointer, and once the spin completes shows the close button and the result card. startTime,
 * finished and lastNearestIndex carry state across frames. func_73863_a reads closeButton and
 * finalRotation, so func_73866_w_ must run first.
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

/** Continuous-spin wheel: segments are placed around a circle and the whole disc rotates so the winner
 *  lands under the pointer at the top. Eased quartic-out for a dramatic slowdown. */
public class GuiCrateWheel extends GuiScreen {

    /**
     * Spin length: t in func_73863_a goes from 0 to 1 over these 5500 ms.
     */
    private static final long DURATION_MS = 5500L;
    private static final int RADIUS = 90;
    /**
     * Side of each segment slot; positions subtract half of it so each icon is centered on its
     * point on the circle.
     */
    private static final int ICON_SIZE = 32;
    /**
     * Whole turns added before the final offset, so the wheel always turns at least 6 * 360 = 2160
     * degrees.
     */
    private static final int FULL_SPINS = 6;

    private final MessageOpenReel message;
    private final ConfettiEffect confetti = new ConfettiEffect();

    /**
     * Stays -1 until the first draw call, so the spin is timed from the first rendered frame.
     */
    private long startTime = -1;
    private long landedTime = -1;
    /**
     * MIN_VALUE matches no segment index and not -1, so the first drawWheel call during the spin
     * always plays the tick.
     */
    private int lastNearestIndex = Integer.MIN_VALUE;
    private boolean finished = false;

    private float anglePerSegment;
    private float finalRotation;
    private int centerX, centerY, panelX, panelY, panelWidth, panelHeight;
    private int resultCardWidth, resultCardHeight;
    private CrateButton closeButton;

    public GuiCrateWheel(MessageOpenReel message) { this.message = message; }

    @Override
    public void func_73866_w_() {
        panelWidth = 240;
        panelHeight = 240;
        panelX = field_146294_l / 2 - panelWidth / 2;
        panelY = field_146295_m / 2 - panelHeight / 2 - 30;
        centerX = panelX + panelWidth / 2;
        centerY = panelY + panelHeight / 2 + 6;

        // Clamped to 1 so an empty segment list still gives a finite angle of 360.
        int n = Math.max(1, message.wheelSegments.size());
        anglePerSegment = 360f / n;
        // Example: 8 segments give 45 degrees each, and winner 2 is centered at 2*45+22.5 = 112.5.
        // desired is then 247.5 and finalRotation is 2160+247.5 = 2407.5. 112.5+2407.5 = 2520 is a
        // multiple of 360, which is the top.
        float winnerBase = message.wheelWinnerIndex * anglePerSegment + anglePerSegment / 2f;
        float desired = (360f - winnerBase) % 360f;
        finalRotation = FULL_SPINS * 360f + desired;

        // Card height grows 10 per lore line on top of 22 + 10; for example, 3 lines give 62.
        int loreLines = message.winnerLore != null ? message.winnerLore.size() : 0;
        resultCardWidth = 260;
        resultCardHeight = 22 + loreLines * 10 + 10;

        this.field_146292_n.clear();
        // Placed below the result card using the same card height so the two do not overlap; it
        // starts hidden, and func_73863_a shows it once finished is set.
        closeButton = new CrateButton(0, field_146294_l / 2 - 40,
                panelY + panelHeight + resultCardHeight + 24, 80, 20, "Fechar");
        closeButton.field_146125_m = false;
        this.field_146292_n.add(closeButton);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        long now = System.currentTimeMillis();
        if (startTime < 0) startTime = now;
        // Capped at 1 so the rotation stops exactly at finalRotation and never overshoots.
        float t = Math.min(1f, (now - startTime) / (float) DURATION_MS);
        // Quartic ease-out: at t = 0.5, eased is 1 - 0.0625 = 0.9375, so about 94% of the turning
        // happens in the first half.
        float eased = 1f - (float) Math.pow(1f - t, 4);
        float rotation = finalRotation * eased;

        // finished latches, so the sound and the confetti fire once even though t stays at 1 on
        // every later frame.
        if (t >= 1f && !finished) {
            finished = true;
            landedTime = now;
            Minecraft.func_71410_x().field_71439_g.func_85030_a("random.levelup", 1f, 1f);
            // Confetti bursts from just above the panel's top edge, only when message.firework is
            // set.
            if (message.firework) confetti.spawn(centerX, panelY - 4, 50);
        }

        func_73734_a(0, 0, field_146294_l, field_146295_m, CrateTheme.DIM_BACKDROP);
        CrateTheme.panel(panelX, panelY, panelWidth, panelHeight);
        String title = message.crateName != null ? message.crateName : "Crate";
        func_73732_a(field_146289_q, title, panelX + panelWidth / 2, panelY + 6, CrateTheme.TEXT_HEADER);

        drawWheel(rotation);
        drawPointer();

        // Set before super.func_73863_a so that call sees the flag for this frame.
        closeButton.field_146125_m = finished;
        super.func_73863_a(mouseX, mouseY, partialTicks);

        // Drawn after the super call, with confetti last, so later layers paint over earlier ones.
        if (finished) drawResultCard();
        confetti.updateAndDraw();
    }

    /**
     * Places each segment at its base angle plus the current rotation and finds the one closest to
     * 0 degrees (the top). A tick plays whenever that nearest segment changes while spinning.
     */
    private void drawWheel(float rotation) {
        List<PrizeDto> segments = message.wheelSegments;
        int nearest = -1;
        float nearestDist = Float.MAX_VALUE;

        for (int i = 0; i < segments.size(); i++) {
            float base = i * anglePerSegment + anglePerSegment / 2f;
            float ang = normalizeAngle(base + rotation);
            // Angular distance to 0 either way round: 350 gives 10, and 30 gives 30.
            float toTop = Math.min(ang, 360f - ang);
            if (toTop < nearestDist) { nearestDist = toTop; nearest = i; }

            double rad = Math.toRadians(ang);
            // 0 degrees points straight up: sin gives x and minus cos gives y because screen y
            // grows downward, so increasing angles move clockwise.
            int x = Math.round(centerX + RADIUS * (float) Math.sin(rad)) - ICON_SIZE / 2;
            int y = Math.round(centerY - RADIUS * (float) Math.cos(rad)) - ICON_SIZE / 2;

            PrizeDto seg = segments.get(i);
            // isWinner is false while spinning, so during the spin only segments flagged glowing
            // are highlighted.
            boolean isWinner = finished && i == message.wheelWinnerIndex;
            CrateTheme.slot(x, y, ICON_SIZE, isWinner, seg.glowing || isWinner);
            if (seg.glowing || isWinner) CrateTheme.drawGlowBackdrop(x, y, ICON_SIZE);
            ItemStack stack = ItemRef.resolve(seg.itemToken, seg.amount);
            CrateTheme.drawIcon(field_146289_q, stack, x, y, ICON_SIZE);
        }

        // Plays only while spinning and only on a change, so there is one tick per segment passing
        // the pointer, and the ticks space out as the wheel slows.
        if (!finished && nearest != lastNearestIndex) {
            lastNearestIndex = nearest;
            Minecraft.func_71410_x().field_71439_g.func_85030_a("note.pling", 0.6f, 0.9f);
        }
    }

    /**
     * Java's % keeps the dividend's sign, so -30 stays -30 and is shifted to 330; results fall in
     * [0, 360).
     */
    private static float normalizeAngle(float a) {
        a = a % 360f;
        return a < 0 ? a + 360f : a;
    }

    /**
     * Draws a downward-pointing triangle from five one-pixel rows of widths 10, 8, 6, 4 and 2,
     * starting 14 above the circle of icon centers.
     */
    private void drawPointer() {
        int py = centerY - RADIUS - 14;
        for (int i = 0; i < 5; i++) {
            int w = 10 - i * 2;
            func_73734_a(centerX - w / 2, py + i, centerX + w / 2, py + i + 1, CrateTheme.ACCENT);
        }
    }

    /**
     * The card sits 14 below the panel, with the name at +8 and lore from +20 in steps of 10,
     * which matches the height computed in func_73866_w_.
     */
    private void drawResultCard() {
        int x = field_146294_l / 2 - resultCardWidth / 2;
        int y = panelY + panelHeight + 14;
        CrateTheme.panel(x, y, resultCardWidth, resultCardHeight);

        func_73732_a(field_146289_q, message.winnerName, field_146294_l / 2, y + 8, CrateTheme.TEXT_HEADER);
        int ly = y + 20;
        if (message.winnerLore != null) {
            for (String line : message.winnerLore) {
                func_73732_a(field_146289_q, line, field_146294_l / 2, ly, CrateTheme.TEXT_BODY);
                ly += 10;
            }
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        // Only id 0, the close button, reacts.
        if (button.field_146127_k == 0) Minecraft.func_71410_x().func_147108_a(null);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) {
        // Escape is handled here and returns early, so the superclass key handling never receives
        // it.
        if (keyCode == Keyboard.KEY_ESCAPE) {
            Minecraft.func_71410_x().func_147108_a(null);
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    public boolean func_73868_f() { return false; }
}
