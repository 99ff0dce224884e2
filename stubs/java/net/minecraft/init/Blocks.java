// Stand-in for Minecraft's Blocks: the blocks named by the mod, with their vanilla ids.
package net.minecraft.init;

import net.minecraft.block.Block;

/**
 * Holds only some vanilla blocks, and each one also registers its item form under the same id, as
 * vanilla does for blocks.
 */
public class Blocks {
    public static final Block field_150348_b = new Block(1, "stone");
    public static final Block field_150357_h = new Block(7, "bedrock");
    public static final Block field_150367_z = new Block(23, "dispenser");
    public static final Block field_150323_B = new Block(25, "noteblock");
    public static final Block field_150340_R = new Block(41, "gold_block");
    public static final Block field_150486_ae = new Block(54, "chest");
    public static final Block field_150484_ah = new Block(57, "diamond_block");
    public static final Block field_150399_cn = new Block(95, "stained_glass");
    public static final Block field_150410_aZ = new Block(102, "glass_pane");
    public static final Block field_150378_br = new Block(120, "end_portal_frame");
    public static final Block field_150477_bB = new Block(130, "ender_chest");
    public static final Block field_150479_bC = new Block(131, "tripwire_hook");
    public static final Block field_150475_bE = new Block(133, "emerald_block");
    public static final Block field_150461_bJ = new Block(138, "beacon");
    public static final Block field_150447_bR = new Block(146, "trapped_chest");
    public static final Block field_150438_bZ = new Block(154, "hopper");
    public static final Block field_150409_cd = new Block(158, "dropper");
    public static final Block field_150397_co = new Block(160, "stained_glass_pane");
}
