/*
 * Implements the /crates command. With no arguments it sends the calling player a menu packet
 * listing the crates shown in the GUI. Otherwise it dispatches on the first argument and the exact
 * argument count, and each of these subcommands requires permission level 2. The station
 * subcommands find a block with a 6-block ray trace from the player's eyes and, after a change,
 * broadcast a fresh StationSync to all clients. All managers come from EisenCratesMod.instance, so
 * the command only works after the server has started.
 */
package com.welnoza.eisencrates.command;

import com.welnoza.eisencrates.EisenCratesMod;
import com.welnoza.eisencrates.crate.CrateDefinition;
import com.welnoza.eisencrates.crate.CrateOpener;
import com.welnoza.eisencrates.crate.StationSync;
import com.welnoza.eisencrates.key.KeyManager;
import com.welnoza.eisencrates.key.PhysicalKeyFactory;
import com.welnoza.eisencrates.network.CrateMenuEntry;
import com.welnoza.eisencrates.network.MessageOpenMenu;
import com.welnoza.eisencrates.network.PacketHandler;
import com.welnoza.eisencrates.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

/** Comando unico /crates. Sem argumentos abre o menu (jogadores). */
public class CommandCrates extends CommandBase {

    /**
     * Length in blocks of the ray cast by rayTraceLookedAtBlock; the error messages quote the same
     * range of 6.
     */
    private static final double REACH = 6.0d;

    @Override
    public String func_71517_b() {
        return "crates";
    }

    @Override
    public List func_71514_a() {
        // A new list is built on each call; both aliases run the same command.
        List aliases = new ArrayList();
        aliases.add("ecrates");
        aliases.add("eicrates");
        return aliases;
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        // Also used as the message of the WrongUsageException thrown when no subcommand matches.
        return "/crates [reload | create <crate> | remove | open <jogador> <crate> | key give|take <jogador> <crate> <qtd> | physicalkey give <jogador> <crate> <qtd>]";
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        // Sem args (abrir menu) fica liberado para todos; permissoes especificas
        // de OP sao verificadas individualmente em cada subcomando.
        return true;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        // Handled before the permission check, so any player can open the menu.
        if (args.length == 0) {
            openMenu(sender);
            return;
        }

        // Computed once; each subcommand below then rejects non-operators through requireOp.
        boolean isOp = sender.func_70003_b(2, func_71517_b());

        // Matched on the first argument alone, so extra arguments are ignored. Config and crates
        // are reread, but stations are not; clients are then sent the station list again.
        if (args[0].equalsIgnoreCase("reload")) {
            requireOp(isOp);
            EisenCratesMod.instance.getMainConfig().load();
            EisenCratesMod.instance.getCrateManager().load();
            PacketHandler.INSTANCE.sendToAll(StationSync.build());
            sender.func_145747_a(new ChatComponentText("\u00a7aEisenCrates: crates recarregadas."));
            return;
        }

        // Each branch below needs an exact argument count, so "/crates create" with no crate id
        // falls through to the usage exception.
        if (args.length == 2 && args[0].equalsIgnoreCase("create")) {
            requireOp(isOp);
            createStation(sender, args[1]);
            return;
        }

        if (args.length == 1 && args[0].equalsIgnoreCase("remove")) {
            requireOp(isOp);
            removeStation(sender);
            return;
        }

        if (args.length == 3 && args[0].equalsIgnoreCase("open")) {
            requireOp(isOp);
            openCrateForPlayer(sender, args[1], args[2]);
            return;
        }

        // Takes five arguments: key, give or take, player, crate id, amount.
        if (args.length == 5 && args[0].equalsIgnoreCase("key")
                && (args[1].equalsIgnoreCase("give") || args[1].equalsIgnoreCase("take"))) {
            requireOp(isOp);
            handleKeyCommand(sender, args[1], args[2], args[3], args[4]);
            return;
        }

        if (args.length == 5 && args[0].equalsIgnoreCase("physicalkey") && args[1].equalsIgnoreCase("give")) {
            requireOp(isOp);
            givePhysicalKey(sender, args[2], args[3], args[4]);
            return;
        }

        throw new WrongUsageException(func_71518_a(sender));
    }

    /**
     * Throwing WrongUsageException stops the command and shows the message to the sender.
     */
    private void requireOp(boolean isOp) {
        if (!isOp) {
            throw new WrongUsageException("\u00a7cVo" + "c\u00ea n\u00e3o tem permiss\u00e3o para isso.");
        }
    }

    // ---- menu ----

    private void openMenu(ICommandSender sender) {
        // A console sender gets a chat message here instead of an exception.
        if (!(sender instanceof EntityPlayerMP)) {
            sender.func_145747_a(new ChatComponentText("\u00a7cApenas jogadores podem abrir o menu de crates."));
            return;
        }
        EntityPlayerMP player = (EntityPlayerMP) sender;
        KeyManager keyManager = EisenCratesMod.instance.getKeyManager();
        List<CrateMenuEntry> entries = new ArrayList<CrateMenuEntry>();
        // Crates whose inGui flag is false are skipped; every other crate becomes one menu entry.
        for (CrateDefinition crate : EisenCratesMod.instance.getCrateManager().all()) {
            if (!crate.inGui) {
                continue;
            }
            CrateMenuEntry entry = new CrateMenuEntry();
            entry.id = crate.id;
            entry.name = ColorUtil.colorize(crate.name);
            List<String> lore = new ArrayList<String>();
            for (String line : crate.lore) {
                lore.add(ColorUtil.colorize(line));
            }
            entry.lore = lore;
            entry.slot = crate.slot;
            entry.itemToken = crate.item;
            entry.glowing = crate.glowing;
            // The player's current key count goes in each entry, so the menu can show it without
            // another request.
            entry.keys = keyManager.getKeys(player, crate.id);
            entries.add(entry);
        }
        // Sent only to the calling player.
        PacketHandler.INSTANCE.sendTo(new MessageOpenMenu(entries), player);
    }

    // ---- /crates create <crate> ----

    private void createStation(ICommandSender sender, String crateId) {
        EntityPlayer player = requirePlayer(sender);
        // The crate id is checked before the ray trace, so an unknown id fails even when no block
        // is targeted.
        CrateDefinition crate = EisenCratesMod.instance.getCrateManager().get(crateId);
        if (crate == null) {
            sender.func_145747_a(new ChatComponentText("\u00a7cNenhuma crate com id '" + crateId + "'."));
            return;
        }
        MovingObjectPosition target = rayTraceLookedAtBlock(player);
        if (target == null) {
            sender.func_145747_a(new ChatComponentText("\u00a7cVo" + "c\u00ea precisa estar olhando para um bloco (alcance 6)."));
            return;
        }
        // The world key is the number read from the world's provider, turned into a string;
        // removeStation builds it the same way, so keys match.
        String world = String.valueOf(player.field_70170_p.field_73011_w.field_76574_g);
        EisenCratesMod.instance.getStationManager()
                .register(world, target.field_72311_b, target.field_72312_c, target.field_72309_d, crateId);
        // Every client gets the rebuilt station list once the new station is stored.
        PacketHandler.INSTANCE.sendToAll(StationSync.build());
        sender.func_145747_a(new ChatComponentText(
                "\u00a7aBloco registrado como esta\u00e7\u00e3o da crate '" + crateId + "'."));
    }

    // ---- /crates remove ----

    private void removeStation(ICommandSender sender) {
        EntityPlayer player = requirePlayer(sender);
        MovingObjectPosition target = rayTraceLookedAtBlock(player);
        if (target == null) {
            sender.func_145747_a(new ChatComponentText("\u00a7cVo" + "c\u00ea precisa estar olhando para um bloco (alcance 6)."));
            return;
        }
        String world = String.valueOf(player.field_70170_p.field_73011_w.field_76574_g);
        boolean removed = EisenCratesMod.instance.getStationManager()
                .unregister(world, target.field_72311_b, target.field_72312_c, target.field_72309_d);
        // A resync goes out only when a station was actually removed.
        if (removed) {
            PacketHandler.INSTANCE.sendToAll(StationSync.build());
        }
        sender.func_145747_a(new ChatComponentText(
                removed ? "\u00a7cEsta\u00e7\u00e3o removida." : "\u00a77Esse bloco n\u00e3o \u00e9 uma esta\u00e7\u00e3o de crate."));
    }

    // ---- /crates open <jogador> <crate> ----

    private void openCrateForPlayer(ICommandSender sender, String playerName, String crateId) {
        // Looks the player up by name among the online players; null means not online.
        EntityPlayerMP target = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(playerName);
        if (target == null) {
            sender.func_145747_a(new ChatComponentText("\u00a7cJogador '" + playerName + "' n\u00e3o est\u00e1 online."));
            return;
        }
        CrateDefinition crate = EisenCratesMod.instance.getCrateManager().get(crateId);
        if (crate == null) {
            sender.func_145747_a(new ChatComponentText("\u00a7cNenhuma crate com id '" + crateId + "'."));
            return;
        }
        // No key count is checked or changed in this method before the crate is opened.
        CrateOpener.forceOpen(target, crate);
        sender.func_145747_a(new ChatComponentText(
                "\u00a7aCrate '" + crate.id + "' aberta para " + target.func_70005_c_() + "."));
    }

    // ---- /crates key give|take <jogador> <crate> <qtd> ----

    private void handleKeyCommand(ICommandSender sender, String action, String playerName, String crateId,
            String amountText) {
        EntityPlayerMP target = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(playerName);
        if (target == null) {
            sender.func_145747_a(new ChatComponentText("\u00a7cJogador '" + playerName + "' n\u00e3o est\u00e1 online."));
            return;
        }
        CrateDefinition crate = EisenCratesMod.instance.getCrateManager().get(crateId);
        if (crate == null) {
            sender.func_145747_a(new ChatComponentText("\u00a7cNenhuma crate com id '" + crateId + "'."));
            return;
        }
        // parseAmount has already told the sender what went wrong when it returns -1.
        int amount = parseAmount(sender, amountText);
        if (amount < 0) {
            return;
        }
        KeyManager keyManager = EisenCratesMod.instance.getKeyManager();
        // Both actions call addKeys; take passes the negated amount, so "take Steve vote 3" calls
        // addKeys with -3.
        if (action.equalsIgnoreCase("give")) {
            keyManager.addKeys(target, crate.id, amount);
        } else {
            keyManager.addKeys(target, crate.id, -amount);
        }
        // The total is read back after the change, so the message shows the count addKeys actually
        // left.
        int total = keyManager.getKeys(target, crate.id);
        sender.func_145747_a(new ChatComponentText(
                "\u00a7a" + target.func_70005_c_() + " agora tem " + total + " chave(s) de '" + crate.id + "'."));
    }

    // ---- /crates physicalkey give <jogador> <crate> <qtd> ----

    private void givePhysicalKey(ICommandSender sender, String playerName, String crateId, String amountText) {
        EntityPlayerMP target = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(playerName);
        if (target == null) {
            sender.func_145747_a(new ChatComponentText("\u00a7cJogador '" + playerName + "' n\u00e3o est\u00e1 online."));
            return;
        }
        CrateDefinition crate = EisenCratesMod.instance.getCrateManager().get(crateId);
        if (crate == null) {
            sender.func_145747_a(new ChatComponentText("\u00a7cNenhuma crate com id '" + crateId + "'."));
            return;
        }
        int amount = parseAmount(sender, amountText);
        if (amount < 0) {
            return;
        }
        // The whole amount goes into one item stack built by the factory.
        ItemStack key = PhysicalKeyFactory.create(crate, amount);
        // When adding to the inventory returns false, the sender is told the inventory is full and
        // the success message is skipped.
        if (!target.field_71071_by.func_70441_a(key)) {
            sender.func_145747_a(new ChatComponentText(
                    "\u00a7cO invent\u00e1rio de " + target.func_70005_c_() + " est\u00e1 cheio; a chave n\u00e3o foi entregue."));
            return;
        }
        sender.func_145747_a(new ChatComponentText(
                "\u00a7aChave f\u00edsica de '" + crate.id + "' entregue a " + target.func_70005_c_() + "."));
    }

    /**
     * Returns the amount if it is a positive int, otherwise -1 after messaging the sender. "5"
     * gives 5, while "0", "-2", "abc" and "3000000000" (too large for int, so parseInt throws) all
     * give -1.
     */
    private int parseAmount(ICommandSender sender, String text) {
        try {
            int amount = Integer.parseInt(text);
            if (amount <= 0) {
                throw new NumberFormatException();
            }
            return amount;
        } catch (NumberFormatException e) {
            sender.func_145747_a(new ChatComponentText("\u00a7cQuantidade inv\u00e1lida: '" + text + "'."));
            return -1;
        }
    }

    // ---- helpers ----

    private EntityPlayer requirePlayer(ICommandSender sender) {
        if (!(sender instanceof EntityPlayer)) {
            throw new WrongUsageException("\u00a7cApenas jogadores podem usar isso.");
        }
        return (EntityPlayer) sender;
    }

    /**
     * The ray starts at eye height, feet y plus eye height, and ends REACH blocks along the look
     * vector. Looking straight down from an eye at y 65.6, it ends at y 59.6.
     */
    private MovingObjectPosition rayTraceLookedAtBlock(EntityPlayer player) {
        Vec3 start = Vec3.func_72443_a(player.field_70165_t,
                player.field_70163_u + player.func_70047_e(), player.field_70161_v);
        Vec3 look = player.func_70040_Z();
        Vec3 end = Vec3.func_72443_a(start.field_72450_a + look.field_72450_a * REACH,
                start.field_72448_b + look.field_72448_b * REACH,
                start.field_72449_c + look.field_72449_c * REACH);
        MovingObjectPosition result = player.field_70170_p.func_72933_a(start, end);
        // A miss or a non-block result yields null, which the callers report as "not looking at a
        // block".
        return (result != null && result.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK)
                ? result : null;
    }
}
