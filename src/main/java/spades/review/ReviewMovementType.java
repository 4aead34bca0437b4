/*
 * The two step sizes for review moves, stored by name in preferences.
 */
package spades.review;

public enum ReviewMovementType {

    BY_CARD,

    BY_TRICK;
}
