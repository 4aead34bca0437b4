/*
 * Keeps rule entries by slot index with a stored-form version. It serializes itself to JSON
 * through a RuleCache built from it.
 */
package app.rules;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * The custom game rules, by slot index, and the version of their stored form. toString gives the
 * JSON that is stored.
 */
public final class CustomOptions {
    public final Map<Integer, RuleEntry> entries = new HashMap<>();
    public final int version;

    public CustomOptions() {
        // With no argument, the version is 2.
        this(2);
    }

    public CustomOptions(int version) {
        this.version = version;
    }

    public RuleEntry get(int index) {
        // Returns null for a slot with no entry.
        return entries.get(index);
    }

    @Override
    public String toString() {
        // A new Gson and a new RuleCache are made on each call, so the JSON reflects the entries
        // at that moment.
        return new Gson().toJson(new RuleCache(this));
    }
}
