// Stand-in for Forge's MinecraftForge: holds Forge's event bus, apart from FML's.
package net.minecraftforge.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class MinecraftForge {
    /** Replaced only by the host when a new game starts. */
    public static EventBus EVENT_BUS = new EventBus();
}
