/*
 * Turns a server-side right-click on a registered station block into a crate opening. It maps the
 * clicked world and coordinates to a station and cancels the normal interaction once that
 * station's crate exists. It then compares the crate id in the held stack's key tag with the
 * crate's id. On a match it uses up one key and passes the crate to CrateOpener; otherwise it
 * tells the player which key is needed.
 */
package com.welnoza.eisencrates.event;

import com.welnoza.eisencrates.EisenCratesMod;
import com.welnoza.eisencrates.crate.CrateDefinition;
import com.welnoza.eisencrates.crate.CrateOpener;
import com.welnoza.eisencrates.crate.CrateStation;
import com.welnoza.eisencrates.util.ColorUtil;
import com.welnoza.eisencrates.util.CommandRunner;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/** Right-click a crate station block with the matching key to open the crate. */
public class PlayerInteractHandler {

    public static final String KEY_TAG = "EisenCrateKey";

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent event) {
        if (event.action != PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK) return;

        EntityPlayer player = event.entityPlayer;
        // Client-side events stop here, so the lookup and the key use happen once, on the server.
        if (player.field_70170_p.field_72995_K) return;
        if (!(player instanceof EntityPlayerMP)) return;

        // The world key is a number from the world's provider turned into text; find compares it
        // with the world stored on each station.
        String world = String.valueOf(player.field_70170_p.field_73011_w.field_76574_g);
        CrateStation station = EisenCratesMod.instance.getStationManager()
                .find(world, event.x, event.y, event.z);
        if (station == null) return;

        CrateDefinition crate = EisenCratesMod.instance.getCrateManager().get(station.crateId);
        if (crate == null) return;

        // Cancelling before the key check means a station block never gets its normal right-click,
        // whether or not the player holds the right key.
        event.setCanceled(true);

        ItemStack held = player.func_70694_bm();
        String heldCrateId = readKeyTag(held);
        if (heldCrateId != null && heldCrateId.equals(crate.id)) {
            // A crate with no prizes keeps the key; openCrate says why.
            if (!crate.prizes.isEmpty()) held.field_77994_a--;
            // Once the stack reaches zero, the player's currently selected inventory slot is set
            // to null. For example, holding one key gives 1 - 1 = 0, which clears the slot.
            if (held.field_77994_a <= 0) {
                player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, null);
            }
            CrateOpener.openWithPhysicalKey((EntityPlayerMP) player, crate);
        } else {
            CommandRunner.sendMessage(player, ColorUtil.colorize(
                    "&cVocê precisa segurar a chave &e" + crate.physicalKey.name + "&c para abrir esta crate."));
        }
    }

    /**
     * Returns the CrateId string inside the EisenCrateKey compound. It returns null when the stack
     * is null, has no tag or lacks that compound, and a null result never matches a crate.
     */
    public static String readKeyTag(ItemStack stack) {
        if (stack == null || !stack.func_77942_o()) return null;
        NBTTagCompound tag = stack.func_77978_p();
        if (!tag.func_74764_b(KEY_TAG)) return null;
        return tag.func_74775_l(KEY_TAG).func_74779_i("CrateId");
    }
}
