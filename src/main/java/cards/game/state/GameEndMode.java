/*
 * GameOverSettings.isGameOverAtPoints is true only for NUMBER_OF_POINTS.
 */
package cards.game.state;

public enum GameEndMode {
    NUMBER_OF_POINTS, NUMBER_OF_HANDS
}
