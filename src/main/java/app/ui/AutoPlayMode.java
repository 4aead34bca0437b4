/*
 * Auto-play settings, which EnumParser builds from stored names at index 7.
 */
package app.ui;

public enum AutoPlayMode
{
    AUTO_PLAY_DISABLED,
    AUTO_PLAY_SINGLE_CARD,
    AUTO_PLAY_LAST_CARD_OF_HAND
}
