// Stand-in for Minecraft's client: the player, the world, a font renderer and the current screen,
// at a fixed GUI size.
package net.minecraft.client;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class Minecraft {
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;
    private static Minecraft minecraft;

    public World field_71441_e;
    /** The client's player; in this one JVM it is the server's player object. */
    public EntityPlayer field_71439_g;
    public final FontRenderer field_71466_p = new FontRenderer();
    public GuiScreen field_71462_r;
    private final TextureManager textureManager = new TextureManager();

    public Minecraft() {
        minecraft = this;
    }

    public static Minecraft func_71410_x() {
        return minecraft;
    }

    /** Opens the screen at the GUI size, or closes the open one when null. */
    public void func_147108_a(GuiScreen screen) {
        field_71462_r = screen;
        if (screen != null) {
            screen.func_146280_a(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }
}
