// Stand-in for Minecraft's CommandException.
package net.minecraft.command;

public class CommandException extends RuntimeException {
    /**
     * The arguments are dropped; Minecraft keeps them to format the message.
     */
    public CommandException(String message, Object... args) {
        super(message);
    }
}
