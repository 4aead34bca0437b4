/*
 * The two values held by GameOverSettings.finishMode.
 */
package cards.game.state;

public enum FinishMode {
    ALWAYS, FINISH_EARLY_WHEN_DECIDED
}
