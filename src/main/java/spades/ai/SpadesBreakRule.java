/*
 * Options for when spades may be broken, from ALWAYS to NEVER.
 */
package spades.ai;

public enum SpadesBreakRule {
    ALWAYS, BEHIND_BY_ONE_HUNDRED, BEHIND_BY_TWO_HUNDRED, NEVER
}
