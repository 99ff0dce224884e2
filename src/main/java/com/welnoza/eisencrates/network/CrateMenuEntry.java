/*
 * Holds one crate menu button's data; MessageOpenMenu sends lists of these to the client as JSON
 * through Gson.
 */
package com.welnoza.eisencrates.network;

import java.util.List;

public class CrateMenuEntry {
    public String id;
    public String name;
    public List<String> lore;
    public int slot;
    public String itemToken;
    public boolean glowing;
    public int keys;
}
