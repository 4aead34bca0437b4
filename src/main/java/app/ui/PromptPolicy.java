/*
 * Prompt settings, which EnumParser builds from stored names at index 12.
 */
package app.ui;

public enum PromptPolicy {
    WHEN_ASKED,
    WHEN_DIFFERENT,
    ALWAYS;
}
