/*
 * Game kinds; the count queries bind the constant names as text for the gameType column.
 */
package game.stats;

public enum GameType {
    PARTNERSHIP,
    INDIVIDUAL,
    SUICIDE,
    MIRROR,
    WHIZ
}
