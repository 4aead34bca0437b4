/*
 * Declares an empty abstract type with no members or behavior.
 */
package cards.game.state;

public abstract class ScoreModeSwitchMap {
}
