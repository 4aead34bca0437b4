/*
 * Three constants for when something is shown: on request, when different, or always.
 */
package app.ui;

public enum ShowPolicy {
    WHEN_ASKED,
    WHEN_DIFFERENT,
    ALWAYS
}
