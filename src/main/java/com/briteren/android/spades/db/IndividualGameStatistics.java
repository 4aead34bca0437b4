/*
 * A Room row for a finished four-seat game, storing each seat's final score and a place computed
 * from those scores; Room builds rows through the empty constructor.
 */
package com.briteren.android.spades.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;

import game.stats.GameType;

/** One finished individual game: final scores and places by seat (north, east, south, west). */
@Entity
public class IndividualGameStatistics {
    @ColumnInfo(index = true)
    public GameType gameType;
    public String aiLevel;
    public int northScore;
    public int southScore;
    public int eastScore;
    public int westScore;
    public int northPlace;
    public int southPlace;
    public int eastPlace;
    public int westPlace;
    @PrimaryKey(autoGenerate = true)
    public int id;

    public IndividualGameStatistics() {
    }

    /** A seat's place is 1 + the number of seats with a higher score, so tied seats share a place. */
    @Ignore
    public IndividualGameStatistics(GameType gameType, String aiLevel, List<Integer> scores) {
        this.gameType = gameType;
        this.aiLevel = aiLevel;
        northScore = scores.get(0);
        eastScore = scores.get(1);
        southScore = scores.get(2);
        westScore = scores.get(3);
        northPlace = place(scores, northScore);
        eastPlace = place(scores, eastScore);
        southPlace = place(scores, southScore);
        westPlace = place(scores, westScore);
    }

    private static int place(List<Integer> scores, int score) {
        // Counts the seats that scored strictly more: scores 120, 90, 120, 40 give places 1, 3, 1
        // and 4, so no seat gets place 2.
        return 1 + (int) scores.stream().filter(s -> s > score).count();
    }
}
