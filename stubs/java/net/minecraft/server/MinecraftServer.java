// Stand-in for Minecraft's integrated server: its command manager, its player list, and the
// console as a command sender that may use every level and prints what it receives.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandManager;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.util.IChatComponent;

public class MinecraftServer implements ICommandSender {
    private static MinecraftServer server;
    public final List<String> chat = new ArrayList<String>();
    private final CommandHandler commandManager = new CommandHandler();
    private final ServerConfigurationManager players = new ServerConfigurationManager(this);

    public MinecraftServer() {
        server = this;
    }

    public static MinecraftServer func_71276_C() {
        return server;
    }

    public ICommandManager func_71187_D() {
        return commandManager;
    }

    public ServerConfigurationManager func_71203_ab() {
        return players;
    }

    @Override
    public String func_70005_c_() {
        return "Server";
    }

    @Override
    public void func_145747_a(IChatComponent message) {
        chat.add(message.func_150260_c());
        System.out.println("[console] " + message.func_150260_c().replaceAll("\u00a7.", ""));
    }

    @Override
    public boolean func_70003_b(int level, String command) {
        return true;
    }
}
