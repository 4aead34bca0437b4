/*
 * Lists the ten-bonus choices, written as tf1, tf2 and tpf2 in option codes.
 */
package spades.ai;

public enum TenBonusRule {
    TEN_FOR_ONE_HUNDRED,
    TEN_FOR_TWO_HUNDRED,
    TEN_OR_MORE_FOR_TWO_HUNDRED,
}
