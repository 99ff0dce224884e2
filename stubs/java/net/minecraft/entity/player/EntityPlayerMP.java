// Stand-in for Minecraft's EntityPlayerMP: an op flag and the chat it receives, printed as it
// arrives.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer {
    public final boolean op;
    public final List<String> chat = new ArrayList<String>();

    public EntityPlayerMP(World world, String name, boolean op) {
        super(world, name);
        this.op = op;
    }

    @Override
    public void func_145747_a(IChatComponent message) {
        chat.add(message.func_150260_c());
        System.out.println("[" + func_70005_c_() + " chat] " + message.func_150260_c().replaceAll("\u00a7.", ""));
    }

    /** Level 2 and above only for an op. */
    @Override
    public boolean func_70003_b(int level, String command) {
        return op || level <= 0;
    }
}
