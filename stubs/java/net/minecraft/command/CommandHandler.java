// Stand-in for Minecraft's CommandHandler: the server's command manager. A command it doesn't hold
// (a vanilla one such as give) is reported to its sender with its full text, since the real server
// would run it there.
package net.minecraft.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ChatComponentText;

public class CommandHandler implements ICommandManager {
    private final Map<String, ICommand> commands = new HashMap<String, ICommand>();

    public ICommand func_71560_a(ICommand command) {
        commands.put(command.func_71517_b(), command);
        List aliases = command.func_71514_a();
        if (aliases != null) {
            for (Object alias : aliases) {
                commands.put((String) alias, command);
            }
        }
        return command;
    }

    @Override
    public int func_71556_a(ICommandSender sender, String line) {
        String text = line.trim().startsWith("/") ? line.trim().substring(1) : line.trim();
        String[] words = text.split(" +");
        ICommand command = commands.get(words[0]);
        if (command == null) {
            sender.func_145747_a(new ChatComponentText("(vanilla) /" + text));
            return 0;
        }
        if (!command.func_71519_b(sender)) {
            sender.func_145747_a(new ChatComponentText("\u00a7cYou do not have permission to use this command."));
            return 0;
        }
        try {
            command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
            return 1;
        } catch (CommandException e) {
            sender.func_145747_a(new ChatComponentText(e.getMessage()));
            return 0;
        }
    }
}
