/*
 * Six color constants; only their names and order are defined here.
 */
package app.ui;

public enum PlayerColor
{
    BLUE,
    RED,
    GREEN,
    PURPLE,
    BROWN,
    TEAL
}
