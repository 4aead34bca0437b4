/*
 * Thirteen theme constants; each one's ordinal follows its position, so adding new ones at the end
 * leaves the existing ordinals unchanged.
 */
package app.ui;

public enum ThemeColor {
    GREEN_THEME,
    BROWN_GREEN_THEME,
    BROWN_THEME,
    BROWN_RED_THEME,

    PURPLE_RED_THEME,
    PURPLE_THEME,
    BLUE_PURPLE_THEME,
    PURPLE_BLUE_THEME,

    BLUE_THEME,
    BLUE_GREEN_THEME,
    DARK_BROWN_THEME,
    TEAL_THEME,
    INDIGO_THEME
}
