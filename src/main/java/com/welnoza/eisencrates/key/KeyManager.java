/*
 * Keeps per-player, per-crate virtual key counts in an in-memory map backed by one JSON file per
 * UUID in dir. load reads the file on first use and caches the record, and every change writes the
 * whole record back through save. All public methods are synchronized on the manager, so the read
 * and write inside addKeys and takeKey cannot interleave with other calls. The initialized set in
 * the record lets each crate's starting keys be granted once.
 */
package com.welnoza.eisencrates.key;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Virtual keys stored per player as {@code <uuid>.json} files in the given directory. */
public class KeyManager {

    private static final Logger LOGGER = LogManager.getLogger("EisenCrates");

    private final File dir;
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Entries are only ever added, so a loaded record stays in memory and is the object that every
     * later change modifies.
     */
    private final Map<UUID, PlayerCrateData> cache = new HashMap<>();

    public KeyManager(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public synchronized int getKeys(EntityPlayer player, String crateId) {
        PlayerCrateData data = load(player.func_110124_au());
        Integer value = data.keys.get(crateId);
        return value == null ? 0 : value;
    }

    public synchronized void setKeys(EntityPlayer player, String crateId, int amount) {
        PlayerCrateData data = load(player.func_110124_au());
        // Negative amounts are stored as 0, so addKeys with a large negative value bottoms out at
        // zero.
        data.keys.put(crateId, Math.max(0, amount));
        save(player.func_110124_au(), data);
    }

    /**
     * The nested getKeys and setKeys calls reenter the same lock, so no other call can change the
     * count in between.
     */
    public synchronized void addKeys(EntityPlayer player, String crateId, int amount) {
        setKeys(player, crateId, getKeys(player, crateId) + amount);
    }

    public synchronized boolean takeKey(EntityPlayer player, String crateId) {
        int current = getKeys(player, crateId);
        // Returns false without writing when the count is 0 or less; otherwise one key is removed
        // and saved.
        if (current <= 0) return false;
        setKeys(player, crateId, current - 1);
        return true;
    }

    public synchronized void applyStartingKeysIfNeeded(EntityPlayer player, String crateId, int startingKeys) {
        PlayerCrateData data = load(player.func_110124_au());
        // Checked before the set is updated, so repeated calls for one crate add the starting keys
        // once, on top of any keys already held.
        if (data.initialized.contains(crateId)) return;
        data.initialized.add(crateId);
        Integer current = data.keys.get(crateId);
        data.keys.put(crateId, (current == null ? 0 : current) + startingKeys);
        save(player.func_110124_au(), data);
    }

    /**
     * If reading fails, nothing is cached and the call fails, so no save writes an empty default
     * over the file; the next access reads it again.
     */
    private PlayerCrateData load(UUID uuid) {
        PlayerCrateData cached = cache.get(uuid);
        if (cached != null) return cached;

        File file = new File(dir, uuid.toString() + ".json");
        PlayerCrateData data = new PlayerCrateData();
        if (file.exists()) {
            try {
                FileReader reader = new FileReader(file);
                try {
                    PlayerCrateData parsed = gson.fromJson(reader, PlayerCrateData.class);
                    // Gson returns null for an empty file, and the default empty record is kept in
                    // that case.
                    if (parsed != null) data = parsed;
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException("EisenCrates: failed to load player data for " + uuid, e);
            }
        }
        cache.put(uuid, data);
        return data;
    }

    /**
     * Write failures are only logged while the cached record keeps the change, so memory and the
     * file can differ until a later save succeeds.
     */
    private void save(UUID uuid, PlayerCrateData data) {
        File file = new File(dir, uuid.toString() + ".json");
        try {
            FileWriter writer = new FileWriter(file);
            try {
                gson.toJson(data, writer);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            LOGGER.warn("EisenCrates: failed to save player data for {}", uuid, e);
        }
    }
}
