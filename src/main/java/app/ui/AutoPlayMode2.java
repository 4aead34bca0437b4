package app.ui;

/**
 * When auto-play acts: never, as each card is played, or once a trick is complete.
 */
public enum AutoPlayMode2
{
    DISABLED,
    AS_CARDS_ARE_PLAYED,
    ONLY_WHEN_TRICK_IS_FULLY_PLAYED
}
