// Stand-in for FML's FMLCommonHandler: holds FML's own event bus.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;

import net.minecraftforge.common.MinecraftForge;

public class FMLCommonHandler {
    private static FMLCommonHandler instance = new FMLCommonHandler();
    private final EventBus bus = new EventBus();

    public static FMLCommonHandler instance() {
        return instance;
    }

    public EventBus bus() {
        return bus;
    }

    /** Host only: a new game starts with empty buses, as a new game process does. */
    public static void newGame() {
        instance = new FMLCommonHandler();
        MinecraftForge.EVENT_BUS = new EventBus();
    }
}
