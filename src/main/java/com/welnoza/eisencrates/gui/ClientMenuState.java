package com.welnoza.eisencrates.gui;

import com.welnoza.eisencrates.network.MessageOpenMenu;

/** Keeps the last received menu message so the preview can link back to it. */
public final class ClientMenuState {

    /**
     * Static and unsynchronized. It stays null until the first menu message arrives.
     */
    private static MessageOpenMenu lastMenu;

    private ClientMenuState() {}

    public static void set(MessageOpenMenu message) {
        lastMenu = message;
    }

    public static MessageOpenMenu get() {
        return lastMenu;
    }
}
