/*
 * Keeps a list of crate stations and saves it as pretty-printed JSON in one file; each station
 * ties a block position in a world to a crate id. load replaces the in-memory list from disk.
 * register, unregister and find look stations up by world and coordinates, and register and any
 * unregister that removes something write the whole list back through save. Every method is
 * synchronized on the manager, so the list is only read or changed under that lock, and all
 * returns a copy rather than the live list.
 */
package com.welnoza.eisencrates.crate;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StationManager {

    private static final Logger LOGGER = LogManager.getLogger("EisenCrates");

    private final File file;
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    private List<CrateStation> stations = new ArrayList<CrateStation>();

    public StationManager(File file) {
        this.file = file;
    }

    public synchronized void load() {
        // The list is reset first, so a missing file, an IOException, malformed JSON or an empty
        // file (Gson yields null) leaves an empty list instead of stale entries.
        stations = new ArrayList<CrateStation>();
        if (!file.exists()) return;
        try {
            FileReader reader = new FileReader(file);
            try {
                List<CrateStation> data = gson.fromJson(reader,
                        new TypeToken<List<CrateStation>>() {}.getType());
                if (data != null) stations = data;
            } finally {
                reader.close();
            }
        } catch (IOException | JsonParseException e) {
            LOGGER.warn("EisenCrates: failed to load stations.json", e);
        }
    }

    public synchronized void save() {
        try {
            // Creates the containing directories first, so the first save works before they exist;
            // any failure to write is only logged.
            file.getParentFile().mkdirs();
            FileWriter writer = new FileWriter(file);
            try {
                gson.toJson(stations, writer);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            LOGGER.warn("EisenCrates: failed to save stations.json", e);
        }
    }

    public synchronized void register(String world, int x, int y, int z, String crateId) {
        // Removing whatever sits at the same position first keeps one station per position, so
        // registering again replaces the crate id. Because unregister saves when it removes
        // something, a replacement writes the file twice.
        unregister(world, x, y, z);
        stations.add(new CrateStation(world, x, y, z, crateId));
        save();
    }

    public synchronized boolean unregister(String world, int x, int y, int z) {
        boolean removed = false;
        // The whole list is scanned instead of stopping at the first match, so every duplicate
        // read from the file is removed too.
        Iterator<CrateStation> it = stations.iterator();
        while (it.hasNext()) {
            CrateStation s = it.next();
            if (s.matches(world, x, y, z)) {
                it.remove();
                removed = true;
            }
        }
        if (removed) save();
        return removed;
    }

    /**
     * Returns the first station at that position, or null when there is none.
     */
    public synchronized CrateStation find(String world, int x, int y, int z) {
        for (CrateStation s : stations) {
            if (s.matches(world, x, y, z)) return s;
        }
        return null;
    }

    public synchronized List<CrateStation> all() {
        // Callers get a snapshot they can iterate without holding the lock, and changes to it do
        // not reach the stored list.
        return new ArrayList<CrateStation>(stations);
    }
}
