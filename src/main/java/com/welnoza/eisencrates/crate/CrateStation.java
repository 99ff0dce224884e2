package com.welnoza.eisencrates.crate;

/** A block registered as a crate's station; stored by {@link StationManager} in stations.json. */
public class CrateStation {

    public final String world;              // dimension id as a string
    public final int x;
    public final int y;
    public final int z;
    public final String crateId;

    public CrateStation(String world, int x, int y, int z, String crateId) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.crateId = crateId;
    }

    public boolean matches(String world, int x, int y, int z) {
        return this.world.equals(world) && this.x == x && this.y == y && this.z == z;
    }
}
