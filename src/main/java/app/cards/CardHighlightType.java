/*
 * Lists the highlight states a card view can be drawn in.
 */
package app.cards;

public enum CardHighlightType {
    HOVER,
    DIM,
    NORMAL,
    EXTRA_DIM,
    DIM_ANIMATE,
    NORMAL_ANIMATE
}
