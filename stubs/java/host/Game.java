// Stand-in host: one integrated server and its one client in this JVM. It loads a mod as FML
// does and plays the players' part; the keyboard host (Main) and the tests both run through it.
package host;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class Game {
    public final File gameDir;
    public final MinecraftServer server;
    public final Minecraft client;
    public final World overworld = new World(0);
    private Object mod;
    private int mouseX = -1;
    private int mouseY = -1;

    /** A new game: empty event buses, a server and a client. */
    public Game(File gameDir) {
        this.gameDir = gameDir;
        FMLCommonHandler.newGame();
        this.server = new MinecraftServer();
        this.client = new Minecraft();
    }

    /**
     * Creates the mod, sets its @Mod.Instance field and puts the @SidedProxy's client side into
     * its field (this host is a client with an integrated server).
     */
    public void load(Class<?> modClass) throws ReflectiveOperationException {
        mod = modClass.newInstance();
        for (Field field : modClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(Mod.Instance.class)) {
                field.set(mod, mod);
            }
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                field.set(mod, Class.forName(proxy.clientSide()).newInstance());
            }
        }
    }

    /** preInit, init, then the server starts. */
    public void start() throws ReflectiveOperationException {
        fire(new FMLPreInitializationEvent(new File(gameDir, "config")));
        fire(new FMLInitializationEvent());
        fire(new FMLServerStartingEvent(server));
    }

    public void stop() throws ReflectiveOperationException {
        fire(new FMLServerStoppingEvent());
    }

    private void fire(Object event) throws ReflectiveOperationException {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class)
                    && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(mod, event);
            }
        }
    }

    /** A player joins at 0.5 64 0.5 in dimension 0 and becomes the client's player. */
    public EntityPlayerMP login(String name, boolean op) {
        EntityPlayerMP player = new EntityPlayerMP(overworld, name, op);
        player.field_70165_t = 0.5;
        player.field_70163_u = 64;
        player.field_70161_v = 0.5;
        server.func_71203_ab().field_72404_b.add(player);
        client.field_71439_g = player;
        client.field_71441_e = player.field_70170_p;
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public EntityPlayerMP player() {
        return (EntityPlayerMP) client.field_71439_g;
    }

    /** The client's player types a command. */
    public void command(String line) {
        server.func_71187_D().func_71556_a(player(), line);
    }

    public void console(String line) {
        server.func_71187_D().func_71556_a(server, line);
    }

    /** Puts a solid block at x y z if there is none and turns the player to look at its centre. */
    public void look(int x, int y, int z) {
        EntityPlayerMP p = player();
        p.field_70170_p.func_147449_b(x, y, z, Blocks.field_150348_b);
        double dx = x + 0.5 - p.field_70165_t;
        double dy = y + 0.5 - (p.field_70163_u + p.func_70047_e());
        double dz = z + 0.5 - p.field_70161_v;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        p.look = Vec3.func_72443_a(dx / length, dy / length, dz / length);
    }

    /** Right-click on the block with the held item; returns whether the event was canceled. */
    public boolean use(int x, int y, int z) {
        EntityPlayerMP p = player();
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent(p,
                PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK, x, y, z, 1, p.field_70170_p));
    }

    /** A mouse click (0 left, 1 right) on the open screen. */
    public void click(int x, int y, int button) {
        mouseX = x;
        mouseY = y;
        if (client.field_71462_r != null) client.field_71462_r.hostClick(x, y, button);
    }

    public void escape() {
        if (client.field_71462_r != null) client.field_71462_r.hostKey((char) 0, 1);
    }

    /**
     * Draws frames for ms milliseconds (one frame at 0): the world's last pass, then the open
     * screen. Returns what the last frame drew.
     */
    public List<String> draw(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            client.field_71466_p.drawn.clear();
            MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(1f));
            if (client.field_71462_r != null) client.field_71462_r.func_73863_a(mouseX, mouseY, 1f);
            if (System.currentTimeMillis() >= end) break;
            Thread.sleep(50);
        }
        return new ArrayList<String>(client.field_71466_p.drawn);
    }
}
