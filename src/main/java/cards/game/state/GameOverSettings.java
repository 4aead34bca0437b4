/*
 * Holds game-end and computer-player settings as public fields, while subclasses supply
 * toOptionString. sameRules compares two settings through that string: it splits the string on
 * colons and blanks the fields that do not bear on the rules.
 */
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

    public final boolean isGameOverAtPoints() {
        return gameEndMode == GameEndMode.NUMBER_OF_POINTS;
    }

    /** Same option string apart from the game type, claim flags, computer levels and tuning. */
    public final boolean sameRules(GameOverSettings other) {
        return java.util.Arrays.equals(ruleFields(), other.ruleFields());
    }

    private String[] ruleFields() {
        // The -1 limit keeps empty trailing fields, so they still count toward the array length.
        // The string needs at least fourteen fields, or the blanking on the next line throws.
        String[] fields = toOptionString().split(":", -1);
        fields[1] = fields[2] = fields[7] = fields[11] = fields[12] = fields[13] = "";
        return fields;
    }
}
