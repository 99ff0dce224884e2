/*
 * Creates the mod's network channel and registers its five message types, each with its handler
 * and the side that receives it.
 */
package com.welnoza.eisencrates.network;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

public class PacketHandler {
    public static final SimpleNetworkWrapper INSTANCE =
            NetworkRegistry.INSTANCE.newSimpleChannel("eisencrates");

    /**
     * Discriminator counter; each registration takes the next value, so ids run from 0 to 4 in
     * call order.
     */
    private static int nextId = 0;

    /**
     * Must run in the same order on client and server, since the ids come from call order and have
     * to match on both ends; a second call would register again with ids 5 onward.
     */
    public static void registerMessages() {
        INSTANCE.registerMessage(MessageOpenMenu.Handler.class, MessageOpenMenu.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(MessageOpenPreview.Handler.class, MessageOpenPreview.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(MessageOpenReel.Handler.class, MessageOpenReel.class, nextId++, Side.CLIENT);
        // The only message sent client to server; Side.SERVER makes its handler run on the server.
        INSTANCE.registerMessage(MessageCrateAction.Handler.class, MessageCrateAction.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(MessageStationSync.Handler.class, MessageStationSync.class, nextId++, Side.CLIENT);
    }
}
