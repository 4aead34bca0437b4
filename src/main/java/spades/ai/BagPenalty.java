/*
 * Bag penalty options: ONE_HUNDRED, ZERO and FIVE_BAGS_FIFTY.
 */
package spades.ai;

public enum BagPenalty {
    ONE_HUNDRED, ZERO, FIVE_BAGS_FIFTY
}
