/*
 * Plain station data carried in MessageStationSync: a world name, block position, toggle, height
 * and message lines.
 */
package com.welnoza.eisencrates.network;

import java.util.List;

public class StationDto {
    public String world;
    public int x;
    public int y;
    public int z;
    public boolean toggle;
    public double height;
    public List<String> message;
}
