// Stand-in for Minecraft's World: a dimension holding a set of solid block positions.
package net.minecraft.world;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

public class World {
    public boolean field_72995_K;
    public final WorldProvider field_73011_w = new WorldProvider();
    private final Set<String> solid = new HashSet<String>();

    public World(int dimension) {
        field_73011_w.field_76574_g = dimension;
    }

    /** setBlock; the stand-in keeps only that the position is solid. */
    public void func_147449_b(int x, int y, int z, Block block) {
        solid.add(x + "," + y + "," + z);
    }

    /** Walks the segment in small steps and returns a BLOCK hit on the first solid block. */
    public MovingObjectPosition func_72933_a(Vec3 start, Vec3 end) {
        double dx = end.field_72450_a - start.field_72450_a;
        double dy = end.field_72448_b - start.field_72448_b;
        double dz = end.field_72449_c - start.field_72449_c;
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 100);
        for (int i = 0; i <= steps; i++) {
            double f = steps == 0 ? 0 : (double) i / steps;
            int x = (int) Math.floor(start.field_72450_a + dx * f);
            int y = (int) Math.floor(start.field_72448_b + dy * f);
            int z = (int) Math.floor(start.field_72449_c + dz * f);
            if (solid.contains(x + "," + y + "," + z)) {
                return new MovingObjectPosition(x, y, z);
            }
        }
        return null;
    }
}
