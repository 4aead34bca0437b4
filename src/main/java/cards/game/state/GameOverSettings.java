package cards.game.state;

import app.options.RuleOptions;
import spades.ai.WeightedScore;

/**
 * When a game ends, the computer players' levels and tuning: the part of a game's options that
 * is not about the rules.
 */
public abstract class GameOverSettings implements RuleOptions {
    public boolean gameEndEnabled;
    public GameEndMode gameEndMode;
    public int winningPoints;
    public int losingPoints;
    public int pointsMargin;
    public String label;
    public int numberOfHands;
    public FinishMode finishMode;
    public boolean optionFlag;
    public boolean secondaryFlag;
    public WeightedScore weightedScore;

    public abstract String toOptionString();
}
