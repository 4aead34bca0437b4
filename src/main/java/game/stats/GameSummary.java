/*
 * Immutable summary of one game built from three lists: two team scores, four further scores and
 * two round counts, plus flags for whether each of the two teams is at least level with the other.
 */
package game.stats;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GameSummary {
    public final GameType gameType;
    public final String name;
    public final int scoreEast;
    public final int scoreNorth;
    public final int scoreSouth;
    public final int scoreWest;
    public final int southScore;
    public final int westScore;
    public final int roundsPlayed;
    public final int roundsWon;
    public final boolean eastWins;
    public final boolean northWins;

    public GameSummary(GameType gt, String name, List<Integer> teamsSummary, ArrayList<Integer> scoresList, List<Integer> roundsSummary) {
        this.gameType = gt;
        this.name = name;
        this.scoreEast = teamsSummary.get(0).intValue();
        this.scoreNorth = teamsSummary.get(1).intValue();
        // scoresList entries 0 to 3 go to scoreSouth, southScore, scoreWest and westScore in that
        // order; any list too short makes construction throw.
        this.scoreSouth = scoresList.get(0).intValue();
        this.southScore = scoresList.get(1).intValue();
        this.scoreWest = scoresList.get(2).intValue();
        this.westScore = scoresList.get(3).intValue();
        this.roundsPlayed = roundsSummary.get(0).intValue();
        this.roundsWon = roundsSummary.get(1).intValue();
        int _maxScore = Integer.MIN_VALUE;
        Iterator<Integer> _itr = teamsSummary.iterator();
        while (_itr.hasNext()) {
            int _tmp = _itr.next().intValue();
            if (_tmp > _maxScore) {
                _maxScore = _tmp;
            }
        }
        // On a tie both flags are true, e.g. 10 and 10; with 12 and 9 only eastWins is true.
        this.eastWins = this.scoreEast >= this.scoreNorth;
        this.northWins = this.scoreNorth >= this.scoreEast;
    }
}
