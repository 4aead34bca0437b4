/*
 * Three modes for marking unplayable cards: off, dimmed, or dimmed with animation.
 */
package app.cards;

public enum UnplayableCardHighlight {
    DISABLED,
    DIM_UNPLAYABLE_CARDS,
    ANIMATE_DIM_UNPLAYABLE_CARDS
}
