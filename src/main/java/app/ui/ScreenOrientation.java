/*
 * Three orientation choices, with UNSPECIFIED as the first constant.
 */
package app.ui;

public enum ScreenOrientation
{
    UNSPECIFIED,

    PORTRAIT,

    LANDSCAPE,
}
