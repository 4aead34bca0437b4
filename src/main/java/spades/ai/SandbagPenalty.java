/*
 * Sandbag penalty options: TEN_TIMES_BID, TEN_TIMES_UNDERTRICKS and NO_PENALTY.
 */
package spades.ai;

public enum SandbagPenalty {
    TEN_TIMES_BID, TEN_TIMES_UNDERTRICKS, NO_PENALTY
}
