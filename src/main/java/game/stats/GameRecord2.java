/*
 * Immutable game record holding a game type, a name and two scores, taken from the first two
 * entries of teamsSummary; any later entries are ignored.
 */
package game.stats;

import java.util.List;

public final class GameRecord2 {
    public final GameType gameType;
    public final String name;
    public final int scoreEast;
    public final int scoreNorth;

    public GameRecord2(GameType gt, String name, List<Integer> teamsSummary) {
        this.gameType = gt;
        this.name = name;
        // A list with fewer than two entries, or a null entry, makes construction throw.
        this.scoreEast = teamsSummary.get(0).intValue();
        this.scoreNorth = teamsSummary.get(1).intValue();
    }
}
