/*
 * Two card-play modes; MultiActionClickListener checks for TAP_TRICK before playing a selected
 * card.
 */
package app.ui;

public enum CardPlayMode
{
    DRAG_FINGER,

    TAP_TRICK
}
