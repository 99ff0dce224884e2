/*
 * Shows a short burst of coloured squares on screen. spawn adds particles at one point, each with
 * a random sideways and upward speed and a random palette colour. updateAndDraw is called each
 * frame and works out every particle's position from the time since it spawned. It fades each
 * particle out and drops it after 1200 ms. No position is stored between frames, so the motion
 * depends on elapsed time, not on frame rate.
 */
package com.welnoza.eisencrates.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.Gui;

import org.lwjgl.opengl.GL11;

/**
 * Client-only confetti particle effect. Spawn particles from a screen point,
 * tick/draw them every frame via {@link #updateAndDraw()}. Enables blending
 * while drawing and disables it again afterwards.
 */
public class ConfettiEffect {

    private static final int[] PALETTE = {
            CrateTheme.ACCENT,
            0xFFEB5757,
            0xFF56CCF2,
            0xFF6FCF97,
            0xFFFFFFFF
    };

    private final Random random = new Random();
    private final List<Particle> particles = new ArrayList<Particle>();

    public void spawn(int originX, int originY, int count) {
        long now = System.currentTimeMillis();
        for (int i = 0; i < count; i++) {
            Particle particle = new Particle();
            particle.x = originX;
            particle.y = originY;
            // vx falls in [-2, 2) and vy in [-5.5, -1.5); a negative vy moves the particle up the
            // screen.
            particle.vx = (random.nextFloat() - 0.5f) * 4.0f;
            particle.vy = -(random.nextFloat() * 4.0f + 1.5f);
            particle.color = PALETTE[random.nextInt(PALETTE.length)];
            particle.spawnedAt = now;
            particles.add(particle);
        }
    }

    public void updateAndDraw() {
        if (particles.isEmpty()) return;
        long now = System.currentTimeMillis();

        GL11.glEnable(GL11.GL_BLEND);
        List<Particle> dead = new ArrayList<Particle>();
        for (Particle particle : particles) {
            // life runs from 0 at spawn to 1 after 1200 ms; at 600 ms it is 0.5, which gives an
            // alpha of 127.
            float life = (now - particle.spawnedAt) / 1200f;
            if (life >= 1f) {
                dead.add(particle);
                continue;
            }
            // t counts 16 ms steps. At 320 ms, t = 20, so a particle with vy -3 has moved -60 +
            // 0.15 * 400 = 0 and is back at its starting height.
            float t = (now - particle.spawnedAt) / 16f; // ticks-ish
            float px = particle.x + particle.vx * t;
            float py = particle.y + particle.vy * t + 0.15f * t * t; // gravity

            int alpha = (int) (255 * (1f - life));
            int color = (alpha << 24) | (particle.color & 0x00FFFFFF);
            Gui.func_73734_a((int) px, (int) py, (int) px + 3, (int) py + 3, color);
        }
        // Expired particles are removed after the loop, because removing them inside the for-each
        // would throw ConcurrentModificationException.
        particles.removeAll(dead);
        GL11.glDisable(GL11.GL_BLEND);
    }

    private static class Particle {
        float x, y, vx, vy;
        int color;
        long spawnedAt;
    }
}
