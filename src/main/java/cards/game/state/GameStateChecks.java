/*
 * Answers custom-slot questions through getCustomGameTypes: a non-empty list means the type has
 * slots, membership means the type is one of them, and a slot number indexes the list.
 */
package cards.game.state;

import game.GameTypeSpec;
import spades.ai.GameType;

/** The custom slots of a game type: CUSTOM, CUSTOM_1, CUSTOM_2 (slot 0, 1, 2). */
public final class GameStateChecks {
    /** Whether the game type has custom slots. */
    public static boolean isCustomPreset(GameType type) {
        return !type.getCustomGameTypes().isEmpty();
    }

    public static boolean isCustomGameType(GameType type) {
        return type.getCustomGameTypes().contains(type);
    }

    public static GameType fromPreset(GameTypeSpec type, int slot) {
        return (GameType) type.getCustomGameTypes().get(slot);
    }
}
