package app.rules;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.internal.ads.yr;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class RuleCache {
    @SerializedName("customRuleOptionss")
    public Map<Integer, CustomRule> options = new HashMap<>();

    public RuleCache(yr selector) {
        // Keyed by slotIndex, so a later entry with the same slot replaces an earlier one.
        for (RuleEntry od : (Collection<RuleEntry>) selector.t.values()) options.put(od.slotIndex, new CustomRule(
            od.name,
            od.slotIndex,
            od.value.toOptionString(),
            od.visible
        ));
    }
}
