package com.welnoza.eisencrates.util;

/** Colour codes as crate files and config.yml write them. */
public final class ColorUtil {

    private ColorUtil() {}

    /** Turns {@code &} colour and format codes into {@code §} codes; any other {@code &} stays. */
    public static String colorize(String text) {
        return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }
}
