/*
 * Two display modes, DEFAULT and SHOW_ALL; no behavior is attached here.
 */
package app.ui;

public enum DisplayMode
{
    DEFAULT,

    SHOW_ALL
}
