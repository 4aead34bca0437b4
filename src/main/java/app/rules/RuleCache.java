/*
 * Builds a Gson-serialisable map from slot index to CustomRule out of a CustomOptions, flattening
 * each value with toOptionString.
 */
package app.rules;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public final class RuleCache {
    @SerializedName("customRuleOptionss")
    public Map<Integer, CustomRule> options = new HashMap<>();

    public RuleCache(CustomOptions customOptions) {
        // Entries are keyed by slot index, so a later entry with the same slot replaces the one
        // stored before it.
        for (RuleEntry od : customOptions.entries.values()) options.put(od.slotIndex, new CustomRule(
            od.name,
            od.slotIndex,
            od.value.toOptionString(),
            od.visible
        ));
    }
}
