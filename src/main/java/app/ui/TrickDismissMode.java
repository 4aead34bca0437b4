/*
 * Trick dismissal settings, which EnumParser builds from stored names at index 16.
 */
package app.ui;

public enum TrickDismissMode {
    TAP_TO_DISMISS_TRICK,
    AUTO_DISMISS_TRICK
}
