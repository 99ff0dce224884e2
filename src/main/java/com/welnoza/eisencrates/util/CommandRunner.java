package com.welnoza.eisencrates.util;

import net.minecraft.command.ICommandManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;

/**
 * Runs reward commands and sends chat messages.
 */
public final class CommandRunner {

    private CommandRunner() {}

    /**
     * Execute a command, replacing %Player% with the winner's username.
     *
     * On a hybrid server with Bukkit, dispatches through Bukkit as console so commands
     * registered only with Bukkit's CommandMap resolve. Pure Forge falls back to vanilla
     * command execution.
     */
    public static void run(String rawCommand, EntityPlayer player) {
        // Substituted before the slash is stripped, so a name can never be mistaken for the
        // leading slash.
        String command = rawCommand.replace("%Player%", player.func_70005_c_());
        // Only one slash is removed: "//give" becomes "/give".
        if (command.startsWith("/")) {
            command = command.substring(1);
        }

        // A null username dispatches as console, so the command runs with console permissions, not
        // the winner's.
        if (BukkitCommandBridge.dispatch(command, null)) {
            return;
        }

        MinecraftServer server = MinecraftServer.func_71276_C();
        ICommandManager manager = server.func_71187_D();
        manager.func_71556_a(server, command);
    }

    /**
     * Send a chat message to a player; only server-side players receive it.
     */
    public static void sendMessage(EntityPlayer player, String message) {
        // Messages to client-side players are dropped.
        if (player instanceof EntityPlayerMP) {
            player.func_145747_a(new ChatComponentText(message));
        }
    }
}
