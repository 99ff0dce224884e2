/*
 * Holds the client's station list in one static reference: set replaces it, turning null into an
 * empty list, and all returns that same list without copying.
 */
package com.welnoza.eisencrates.hologram;

import com.welnoza.eisencrates.network.StationDto;

import java.util.ArrayList;
import java.util.List;

/** Client-side copy of the hologram stations. */
public final class ClientStationCache {

    private static List<StationDto> stations = new ArrayList<>();

    private ClientStationCache() {}

    public static void set(List<StationDto> newStations) {
        stations = newStations != null ? newStations : new ArrayList<>();
    }

    public static List<StationDto> all() { return stations; }
}
