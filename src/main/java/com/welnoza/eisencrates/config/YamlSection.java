package com.welnoza.eisencrates.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * One mapping of a YAML file, parsed by SnakeYAML. Keys keep file order and are read as strings.
 * A missing or mistyped key gives the caller's default, and a missing section an empty one, so
 * callers chain without checks.
 */
public final class YamlSection {

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    private YamlSection(Object node) {
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                values.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
    }

    /** An empty or malformed document gives an empty section. */
    public static YamlSection root(String yaml) {
        try {
            return new YamlSection(new Yaml().load(yaml));
        } catch (YAMLException e) {
            return new YamlSection(null);
        }
    }

    public String getString(String key, String def) {
        Object value = values.get(key);
        return value == null || value instanceof Map || value instanceof List ? def : String.valueOf(value);
    }

    public int getInt(String key, int def) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public boolean getBoolean(String key, boolean def) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public double getDouble(String key, double def) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : def;
    }

    public List<String> getStringList(String key) {
        Object value = values.get(key);
        List<String> list = new ArrayList<String>();
        if (value instanceof List) {
            for (Object item : (List<?>) value) list.add(String.valueOf(item));
        }
        return list;
    }

    public YamlSection getSection(String key) {
        return new YamlSection(values.get(key));
    }

    public Set<String> getSectionKeys() {
        return Collections.unmodifiableSet(values.keySet());
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }
}
