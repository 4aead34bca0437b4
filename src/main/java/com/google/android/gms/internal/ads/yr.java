package com.google.android.gms.internal.ads;

import app.rules.RuleCache;
import app.rules.RuleEntry;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * The custom game rules, by slot index, and the version of their stored form. Despite the
 * package, this is the game's own class. toString gives the JSON that is stored.
 */
public final class yr {
    public final Map<Integer, RuleEntry> t = new HashMap<>();
    public final int u;

    public yr() {
        this(2);
    }

    public yr(int version) {
        u = version;
    }

    public RuleEntry a(int index) {
        return t.get(index);
    }

    @Override
    public String toString() {
        return new Gson().toJson(new RuleCache(this));
    }
}
