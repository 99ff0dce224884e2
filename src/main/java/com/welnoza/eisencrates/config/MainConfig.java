/*
 * Reads the chat prefix from a YAML file. If the file does not exist, `load` first writes
 * `DEFAULT` to it, then reads it as UTF-8 and parses it through `YamlSection`. Until `load` runs,
 * `getPrefix` returns the built-in value. Any IOException, from writing or reading, is logged and
 * leaves the current prefix unchanged.
 */
package com.welnoza.eisencrates.config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * {@code config.yml} — currently just the prefix used by {@code %Prefix%}.
 */
public class MainConfig {

    private static final Logger LOGGER = LogManager.getLogger("EisenCrates");

    private static final String DEFAULT =
            "# Prefix used by %Prefix% in a crate's BroadCast/Messages lines.\n"
            + "Prefix: '&8[&6EisenCrates&8] &7'\n";

    private final File file;
    /**
     * Same text as the Prefix line in `DEFAULT`, and passed as the fallback to `getString`, so a
     * missing key or failed read gives the same prefix.
     */
    private String prefix = "&8[&6EisenCrates&8] &7";

    public MainConfig(File file) {
        this.file = file;
    }

    public void load() {
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                FileWriter w = new FileWriter(file);
                try {
                    w.write(DEFAULT);
                } finally {
                    // Closing in `finally` releases the writer even if `write` throws; that
                    // IOException then skips parsing and reaches the catch below.
                    w.close();
                }
            }
            String yaml = FileUtils.readFileToString(file, Charset.forName("UTF-8"));
            YamlSection root = YamlSection.root(yaml);
            this.prefix = root.getString("Prefix", this.prefix);
        } catch (IOException e) {
            LOGGER.warn("EisenCrates: failed to load config.yml, using defaults", e);
        }
    }

    public String getPrefix() {
        return prefix;
    }
}
