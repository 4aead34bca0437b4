package game;

import java.util.List;

/**
 * A game type that reports a list of custom game types.
 */
public interface GameTypeSpec {
    List<GameTypeSpec> getCustomGameTypes();
}
