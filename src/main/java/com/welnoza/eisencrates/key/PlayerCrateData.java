package com.welnoza.eisencrates.key;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Serialized by Gson to <uuid>.json. Gson runs the no-arg constructor, so fields missing from the
 * file keep these empty defaults.
 */
public class PlayerCrateData {

    /** Virtual keys owned per crate id. */
    public Map<String, Integer> keys = new HashMap<>();

    /** Crates that already received their starting keys. */
    public Set<String> initialized = new HashSet<>();
}
