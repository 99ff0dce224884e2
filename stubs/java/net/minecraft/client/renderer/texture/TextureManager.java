// Stand-in for Minecraft's TextureManager: there are no textures here.
package net.minecraft.client.renderer.texture;

public class TextureManager {}
