/*
 * Draws floating text above stations every frame. onRenderWorldLast keeps only the cached stations
 * that are toggled on, have a message, match the player's dimension id and lie within distance 32.
 * renderHologram stacks the message lines downward from the station's height offset. drawLine
 * renders each line with a translucent backing quad, with lighting and depth testing turned off so
 * the text shows through blocks, and sets those states back afterwards.
 */
package com.welnoza.eisencrates.hologram;

import com.welnoza.eisencrates.network.StationDto;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraftforge.client.event.RenderWorldLastEvent;

import org.lwjgl.opengl.GL11;

public class HologramRenderer {

    /**
     * Squared so the check needs no square root: 32*32 = 1024 is compared with dx²+dy²+dz².
     */
    private static final double MAX_DISTANCE_SQ = 32.0 * 32.0;
    private static final float SCALE = 0.026666673f;
    private static final int LINE_HEIGHT = 10;

    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null || mc.field_71439_g == null) return;
        // Station worlds are compared as strings, so the numeric dimension id is converted once
        // for the equals check in the loop.
        String dim = String.valueOf(mc.field_71439_g.field_70170_p.field_73011_w.field_76574_g);

        for (StationDto station : ClientStationCache.all()) {
            if (!station.toggle || station.message == null || station.message.isEmpty()
                    || !station.world.equals(dim)) continue;

            // +0.5 aims at the block center on x and z; y uses the raw block coordinate.
            double dx = station.x + 0.5 - mc.field_71439_g.field_70165_t;
            double dy = station.y - mc.field_71439_g.field_70163_u;
            double dz = station.z + 0.5 - mc.field_71439_g.field_70161_v;
            if (dx * dx + dy * dy + dz * dz > MAX_DISTANCE_SQ) continue;

            renderHologram(station);
        }
    }

    private void renderHologram(StationDto station) {
        // Subtracting the TileEntityRendererDispatcher offsets makes the position relative to that
        // origin before drawLine translates to it.
        double x = station.x + 0.5 - TileEntityRendererDispatcher.field_147554_b;
        double y = station.y + station.height - TileEntityRendererDispatcher.field_147555_c;
        double z = station.z + 0.5 - TileEntityRendererDispatcher.field_147552_d;

        FontRenderer fr = Minecraft.func_71410_x().field_71466_p;
        RenderManager rm = RenderManager.field_78727_a;
        List<String> lines = station.message;

        // The first line is raised by (n-1) line heights so the last line sits at station.height;
        // for example, 3 lines put the first one 2*10*0.0267 ≈ 0.53 higher.
        double startY = y + (lines.size() - 1) * LINE_HEIGHT * SCALE;
        for (int i = 0; i < lines.size(); i++) {
            drawLine(fr, rm, lines.get(i), x, startY - i * LINE_HEIGHT * SCALE, z);
        }
    }

    private void drawLine(FontRenderer fr, RenderManager rm, String text, double x, double y, double z) {
        GL11.glPushMatrix();
        GL11.glTranslated(x, y, z);
        GL11.glNormal3f(0, 1, 0);
        GL11.glRotatef(-rm.field_78735_i, 0, 1, 0);
        GL11.glRotatef(rm.field_78732_j, 1, 0, 0);
        // Negative x and y flip the font's downward pixel axes; one pixel then spans SCALE world
        // units, so a 10-pixel line is about 0.27.
        GL11.glScalef(-SCALE, -SCALE, SCALE);
        GL11.glDisable(GL11.GL_LIGHTING);
        // Depth writes and the depth test are off so the label draws over terrain. These states
        // are set to fixed values at the end rather than popped, so the caller must already have
        // lighting and depth on and blend off.
        GL11.glDepthMask(false);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, 1, 0);

        int halfWidth = fr.func_78256_a(text) / 2;
        // Texturing is off for the backing quad, so it is a flat black rectangle at alpha 0.35,
        // running from -1 to 8 vertically and one unit wider than the text on each side.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78369_a(0f, 0f, 0f, 0.35f);
        tessellator.func_78377_a(-halfWidth - 1, -1, 0);
        tessellator.func_78377_a(-halfWidth - 1, 8, 0);
        tessellator.func_78377_a(halfWidth + 1, 8, 0);
        tessellator.func_78377_a(halfWidth + 1, -1, 0);
        tessellator.func_78381_a();
        GL11.glEnable(GL11.GL_TEXTURE_2D);

        fr.func_78276_b(text, -halfWidth, 0, 0xFFFFFFFF);

        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glDepthMask(true);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glPopMatrix();
    }
}
