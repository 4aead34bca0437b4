/*
 * Winning score options: ONE_HUNDRED_TWO_HUNDRED and FIFTY_ONE_HUNDRED.
 */
package spades.ai;

public enum WinningScoreRule {
    ONE_HUNDRED_TWO_HUNDRED, FIFTY_ONE_HUNDRED
}
