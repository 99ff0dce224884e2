package com.welnoza.eisencrates.util;

import java.lang.reflect.Method;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Dispatches reward commands through Bukkit's command map when running under a hybrid
 * server that provides Bukkit.
 *
 * The org.bukkit classes do not exist on pure Forge, so everything is resolved reflectively
 * on first use and dispatch() reports whether Bukkit handled it; when false the caller falls
 * back to vanilla command execution.
 */
public final class BukkitCommandBridge {

    private static final Logger LOGGER = LogManager.getLogger("EisenCrates");

    private static boolean checked = false;
    private static boolean available = false;

    private static Object bukkitServer;            // instance of org.bukkit.Bukkit.getServer()
    private static Method dispatchCommandMethod;   // Server.dispatchCommand(CommandSender, String)
    private static Method getConsoleSenderMethod;  // Server.getConsoleSender()
    private static Method getPlayerExactMethod;    // Server.getPlayerExact(String)

    private BukkitCommandBridge() {}

    private static void init() {
        if (checked) {
            return;
        }
        // Set before the lookup so a failed probe is never retried; every later call sees the same
        // result.
        checked = true;
        try {
            Class<?> bukkitClass = Class.forName("org.bukkit.Bukkit");
            Class<?> commandSenderClass = Class.forName("org.bukkit.command.CommandSender");

            Method getServerMethod = bukkitClass.getMethod("getServer");
            // getServer is static, so it is invoked with a null target.
            bukkitServer = getServerMethod.invoke(null);

            // Looked up on the runtime server class, which must expose these public methods.
            dispatchCommandMethod = bukkitServer.getClass()
                    .getMethod("dispatchCommand", commandSenderClass, String.class);
            getConsoleSenderMethod = bukkitServer.getClass().getMethod("getConsoleSender");
            getPlayerExactMethod = bukkitServer.getClass().getMethod("getPlayerExact", String.class);

            available = true;
            LOGGER.info("EisenCrates: Bukkit detected (hybrid server) - reward commands dispatch through Bukkit's command map");
        } catch (Throwable t) {
            available = false;
            LOGGER.info("EisenCrates: no Bukkit found - using vanilla command dispatch");
        }
    }

    /**
     * Execute a command line through Bukkit.
     *
     * @param command             command without a leading '/'
     * @param asPlayerUsername    player to dispatch as, or {@code null} to dispatch as console
     * @return {@code true} if Bukkit is present (even when the player is offline and the
     *         command is skipped, or the dispatch failed and was logged), {@code false} if
     *         Bukkit is absent so the caller should fall back to vanilla execution
     */
    public static boolean dispatch(String command, String asPlayerUsername) {
        init();
        if (!available) {
            return false;
        }
        try {
            Object sender;
            if (asPlayerUsername != null) {
                sender = getPlayerExactMethod.invoke(bukkitServer, asPlayerUsername);
                // getPlayerExact yields null for an offline player; returning true keeps the
                // caller from running it through vanilla instead.
                if (sender == null) {
                    // Player is not online on this server, so the command is skipped.
                    return true;
                }
            } else {
                sender = getConsoleSenderMethod.invoke(bukkitServer);
            }
            dispatchCommandMethod.invoke(bukkitServer, sender, command);
        } catch (Throwable t) {
            LOGGER.warn("EisenCrates: Bukkit dispatch failed for command '{}'", command, t);
        }
        return true;
    }
}
