/*
 * Maps each DeckVariant ordinal to a case number from 1 to 5 for switching on a variant; an
 * ordinal not assigned here stays 0.
 */
package app.settings;

import spades.ai.DeckVariant;

public abstract class TrumpVariationSwitchMap {

    public static final int[] attemptError = new int[DeckVariant.values().length];

    static {
        // Each assignment is guarded separately, so a constant that is missing at run time leaves
        // its slot at 0 without stopping the others.
        try {
            attemptError[DeckVariant.STANDARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            attemptError[DeckVariant.JOKERS_REMOVE_2C_2H.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            attemptError[DeckVariant.JOKERS_WITH_2S_AND_2D_HIGH_REMOVE_2C_2H.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            attemptError[DeckVariant.JOKERS_WITH_2S_HIGH_REMOVE_2C_2H.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            attemptError[DeckVariant.TWOS_HIGH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
