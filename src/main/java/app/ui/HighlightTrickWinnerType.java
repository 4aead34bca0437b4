/*
 * A plain enum with no fields; its ordinals follow the declaration order.
 */
package app.ui;

/**
 * When the trick winner is highlighted: never, as each card is played, or once a trick is complete.
 */
public enum HighlightTrickWinnerType
{
    DISABLED,
    AS_CARDS_ARE_PLAYED,
    ONLY_WHEN_TRICK_IS_FULLY_PLAYED
}
