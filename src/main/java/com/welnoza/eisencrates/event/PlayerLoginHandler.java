/*
 * On each login it passes every loaded crate's id and startingKeys to the key manager's
 * applyStartingKeysIfNeeded. It then sends a server-side player the full station hologram list
 * built by StationSync, so their client starts with the current holograms.
 */
package com.welnoza.eisencrates.event;

import com.welnoza.eisencrates.EisenCratesMod;
import com.welnoza.eisencrates.crate.CrateDefinition;
import com.welnoza.eisencrates.crate.StationSync;
import com.welnoza.eisencrates.network.PacketHandler;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import net.minecraft.entity.player.EntityPlayerMP;

/** On login, applies starting keys for every crate and syncs hologram stations. */
public class PlayerLoginHandler {

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        for (CrateDefinition crate : EisenCratesMod.instance.getCrateManager().all()) {
            EisenCratesMod.instance.getKeyManager()
                    .applyStartingKeysIfNeeded(event.player, crate.id, crate.startingKeys);
        }
        // sendTo needs an EntityPlayerMP, so other player types get the starting keys but no sync
        // message.
        if (event.player instanceof EntityPlayerMP) {
            PacketHandler.INSTANCE.sendTo(
                    StationSync.build(),
                    (EntityPlayerMP) event.player
            );
        }
    }
}
