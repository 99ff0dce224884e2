// Stand-in for Minecraft's EntityPlayer (with the Entity members the mod uses): name, offline
// UUID, world, position, eye height, look vector and inventory.
package net.minecraft.entity.player;

import java.nio.charset.Charset;
import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public abstract class EntityPlayer implements ICommandSender {
    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public Vec3 look = Vec3.func_72443_a(0, 0, 1);
    public final InventoryPlayer field_71071_by = new InventoryPlayer();
    private final String name;
    private final UUID uuid;

    public EntityPlayer(World world, String name) {
        this.field_70170_p = world;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public String func_70005_c_() {
        return name;
    }

    public UUID func_110124_au() {
        return uuid;
    }

    public float func_70047_e() {
        return 1.62f;
    }

    public Vec3 func_70040_Z() {
        return look;
    }

    public ItemStack func_70694_bm() {
        return field_71071_by.func_70448_g();
    }

    /** playSound: there is no sound device here. */
    public void func_85030_a(String sound, float volume, float pitch) {}
}
