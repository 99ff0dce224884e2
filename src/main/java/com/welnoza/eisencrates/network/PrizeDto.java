/*
 * Plain prize data shared by the preview and reel messages and serialized through Gson field by
 * field.
 */
package com.welnoza.eisencrates.network;

import java.util.List;

public class PrizeDto {
    public String name;
    public List<String> lore;
    public String itemToken;
    public int amount;
    public boolean glowing;
    public int chance;
}
