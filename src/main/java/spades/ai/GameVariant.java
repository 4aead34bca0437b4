/*
 * Four game variants: STANDARD, SUICIDE, MIRROR and WHIZ.
 */
package spades.ai;

public enum GameVariant {
    STANDARD, SUICIDE, MIRROR, WHIZ
}
