/*
 * A Room row for a finished two-side game, holding the game type, the computer level and the two
 * final scores. No winner or place is derived, and the list constructor reads only entries 0 and
 * 1.
 */
package com.briteren.android.spades.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;

import game.stats.GameType;

/** One finished partnership game: the final scores of north-south and east-west. */
@Entity
public class PartnershipGameStatistics {
    @ColumnInfo(index = true)
    public GameType gameType;
    public String aiLevel;
    public int northSouthScore;
    public int eastWestScore;
    @PrimaryKey(autoGenerate = true)
    public int id;

    public PartnershipGameStatistics() {
    }

    @Ignore
    public PartnershipGameStatistics(GameType gameType, String aiLevel, List<Integer> teamScores) {
        this.gameType = gameType;
        this.aiLevel = aiLevel;
        northSouthScore = teamScores.get(0);
        eastWestScore = teamScores.get(1);
    }
}
