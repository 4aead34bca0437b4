/*
 * Entitlement settings, which EnumParser builds from stored names at index 15.
 */
package app.ui;

public enum EntitlementState {
    OBTAINED,
    NOT_REQUIRED,
    REQUIRED,
    UNKNOWN
}
