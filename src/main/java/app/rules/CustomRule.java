/*
 * Immutable Gson-serialisable record of one rule slot, which RuleCache builds from a RuleEntry
 * once its options are already flattened into a string.
 */
package app.rules;

import com.google.gson.annotations.SerializedName;

public final class CustomRule {
    /**
     * Gson writes each field under its full key but also accepts the single-letter alternate when
     * reading.
     */
    @SerializedName(value = "visible", alternate = "d")
    public final boolean visible;

    @SerializedName(value = "slotIndex", alternate = "a")
    public final int slotIndex;
    @SerializedName(value = "name", alternate = "b")
    public final String name;
    @SerializedName(value = "optionsString", alternate = "c")
    public final String optionsString;

    public CustomRule(String name, int slotIndex, String optionsString, boolean visible) {
        this.visible = visible;

        this.slotIndex = slotIndex;
        this.name = name;
        this.optionsString = optionsString;
    }
}
