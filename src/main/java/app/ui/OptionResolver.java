/*
 * Maps a stored option string to an enum constant chosen by the implementing class.
 */
package app.ui;

public interface OptionResolver
{
    Enum resolveOption (String option);
}
