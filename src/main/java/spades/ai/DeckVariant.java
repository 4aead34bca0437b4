/*
 * Lists the deck setups; SpadesAiOptions maps each one to a short option code.
 */
package spades.ai;

public enum DeckVariant {
    STANDARD,
    JOKERS_WITH_2S_AND_2D_HIGH_REMOVE_2C_2H,
    JOKERS_WITH_2S_HIGH_REMOVE_2C_2H,
    TWOS_HIGH,
    JOKERS_REMOVE_2C_2H
}
