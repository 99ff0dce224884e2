// Stand-in for Minecraft's TileEntityRendererDispatcher: the camera position.
package net.minecraft.client.renderer.tileentity;

public class TileEntityRendererDispatcher {
    public static double field_147554_b;
    public static double field_147555_c;
    public static double field_147552_d;
}
