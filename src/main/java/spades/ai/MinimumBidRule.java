/*
 * Minimum bid options: NO_MININUM, THREE and FOUR.
 */
package spades.ai;

public enum MinimumBidRule {
    NO_MININUM, THREE, FOUR
}
