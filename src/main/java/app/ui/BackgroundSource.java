/*
 * Two constants choosing whether the background uses the theme's color or a custom image.
 */
package app.ui;

public enum BackgroundSource
{
    USE_THEME_BACKGROUND_COLOR,
    USE_CUSTOM_IMAGE,
}
