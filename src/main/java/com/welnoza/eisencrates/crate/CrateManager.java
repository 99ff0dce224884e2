/*
 * Scans a directory for `.yml` files and turns each into a `CrateDefinition` keyed by its file
 * name minus the extension. `load` first creates the directory and copies any missing bundled
 * example crates from the classpath. It then parses each readable file into a fresh map and swaps
 * it in at the end, so `get` and `all` see either the old set or the complete new one. A file that
 * fails to read, or whose root is empty, is logged and skipped without stopping the others.
 */
package com.welnoza.eisencrates.crate;

import com.welnoza.eisencrates.config.YamlSection;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Loads every {@code .yml} file in the crates directory and exposes the result
 * as {@link CrateDefinition}s keyed by the file name (without extension).
 *
 * <p>Also writes the bundled example crates whenever they are missing.</p>
 */
public class CrateManager {

    private static final Logger LOGGER = LogManager.getLogger("EisenCrates");

    private static final String[] EXAMPLE_RESOURCES = {
            "exemplo_comida.yml",
            "exemplo_roleta.yml",
            "exemplo_quad.yml",
            "exemplo_rapida.yml"
    };

    private final File dir;
    /**
     * Replaced as a whole by `load`, never changed in place. It starts empty, so `get` returns
     * null for every id before the first load.
     */
    private Map<String, CrateDefinition> crates = new LinkedHashMap<String, CrateDefinition>();

    public CrateManager(File dir) {
        this.dir = dir;
    }

    public void load() {
        dir.mkdirs();
        extractMissingExamples();

        Map<String, CrateDefinition> loaded = new LinkedHashMap<String, CrateDefinition>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // The extension check lower-cases the name first, so "Food.YML" is accepted;
                // directories and files with other extensions are ignored.
                if (!file.isFile() || !file.getName().toLowerCase().endsWith(".yml")) {
                    continue;
                }
                // Drops the last four characters, the ".yml" in whatever case: "exemplo_quad.yml"
                // gives the id "exemplo_quad". Ids keep their original case as map keys.
                String id = file.getName().substring(0, file.getName().length() - 4);
                try {
                    String yaml = FileUtils.readFileToString(file, Charset.forName("UTF-8"));
                    YamlSection root = YamlSection.root(yaml);
                    if (root.isEmpty()) {
                        LOGGER.warn("EisenCrates: '{}' is empty or malformed, skipping", file.getName());
                        continue;
                    }
                    CrateDefinition crate = CrateDefinition.parse(id, root);
                    loaded.put(id, crate);
                    LOGGER.info("EisenCrates: loaded crate '{}' ({} prizes)", id, crate.prizes.size());
                } catch (IOException e) {
                    LOGGER.error("EisenCrates: failed to read crate file '{}'", file.getName(), e);
                }
            }
        }
        this.crates = loaded;
        LOGGER.info("EisenCrates: {} crate(s) loaded", crates.size());
    }

    private void extractMissingExamples() {
        for (String resource : EXAMPLE_RESOURCES) {
            File out = new File(dir, resource);
            // An existing file is never overwritten, so edits to an example survive a reload,
            // while a deleted example is written back on the next `load`.
            if (out.exists()) continue;
            String resourcePath = "/config/eisencrates/crates/" + resource;
            try {
                InputStream in = CrateManager.class.getResourceAsStream(resourcePath);
                // A resource absent from the classpath is skipped without any log line.
                if (in == null) continue;
                try {
                    FileUtils.copyInputStreamToFile(in, out);
                    LOGGER.info("EisenCrates: wrote example crate {}", resource);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                LOGGER.warn("EisenCrates: failed to extract example crate {}", resource, e);
            }
        }
    }

    public CrateDefinition get(String id) {
        return crates.get(id);
    }

    public List<CrateDefinition> all() {
        // Copies the values in the map's insertion order and wraps the copy read-only, so a list
        // already returned does not change when a later `load` swaps the map.
        return Collections.unmodifiableList(new ArrayList<CrateDefinition>(crates.values()));
    }
}
