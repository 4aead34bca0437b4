/*
 * Spades game types used as GameTypeSpec, each with a short code string; the last three constants
 * form the custom group.
 */
package spades.ai;

import game.GameTypeSpec;

import java.util.Arrays;
import java.util.List;

public enum GameType implements GameTypeSpec {
    PARTNERSHIP_SPADES, INDIVIDUAL_SPADES, SUICIDE_SPADES, MIRROR_SPADES, WHIZ_SPADES,
    CUSTOM, CUSTOM_1, CUSTOM_2;

    @Override
    public List<GameTypeSpec> getCustomGameTypes() {
        // Returns the same three custom constants whichever constant it is called on.
        return Arrays.asList(new GameTypeSpec[]{CUSTOM, CUSTOM_1, CUSTOM_2});
    }

    public String toCodeString() {
        // Codes are offset from the names: CUSTOM gives "c1", CUSTOM_1 gives "c2" and CUSTOM_2
        // gives "c3". Every constant has a case, so default runs only if a constant is added
        // without one.
        switch (this) {
            case PARTNERSHIP_SPADES:
                return "p";
            case INDIVIDUAL_SPADES:
                return "i";
            case SUICIDE_SPADES:
                return "su";
            case MIRROR_SPADES:
                return "m";
            case WHIZ_SPADES:
                return "w";
            case CUSTOM:
                return "c1";
            case CUSTOM_1:
                return "c2";
            case CUSTOM_2:
                return "c3";
            default:
                throw new UnsupportedOperationException();
        }
    }
}
