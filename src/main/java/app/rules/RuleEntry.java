/*
 * Holds one rule slot's name, index, visibility and options; RuleCache copies it into a
 * CustomRule.
 */
package app.rules;

import app.options.RuleOptions;
import spades.ai.SpadesAiOptions;

public final class RuleEntry {
    public final boolean visible;

    public final int slotIndex;
    public final String name;

    public final RuleOptions value;

    /**
     * The constructor takes only SpadesAiOptions but stores them under the wider RuleOptions type.
     */
    public RuleEntry(int slotIndex, String name, SpadesAiOptions value, boolean visible) {
        this.visible = visible;

        this.slotIndex = slotIndex;
        this.name = name;
        this.value = value;
    }
}
