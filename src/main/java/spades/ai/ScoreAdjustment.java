/*
 * Score adjustment options: ONE, MINUS_ONE, ZERO and MINUS_TEN.
 */
package spades.ai;

public enum ScoreAdjustment {
    ONE, MINUS_ONE, ZERO, MINUS_TEN
}
