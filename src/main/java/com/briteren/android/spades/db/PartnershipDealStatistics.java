/*
 * A Room row for one hand of a two-side game. Scores and bags are stored per side and bids per
 * seat. Each side's won flag comes from comparing the two side scores.
 */
package com.briteren.android.spades.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;

import game.stats.GameType;

/**
 * One scored hand of a partnership game. Side lists hold north-south then east-west; bids are by
 * seat (north, east, south, west) in Bid.toSerializedValue() form.
 */
@Entity
public class PartnershipDealStatistics {
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(index = true)
    public GameType gameType;
    public String aiLevel;
    public int northSouthScore;
    public int eastWestScore;
    public boolean northSouthHandWon;
    public boolean eastWestHandWon;
    public int northBid;
    public int southBid;
    public int eastBid;
    public int westBid;
    public int northSouthBags;
    public int eastWestBags;

    public PartnershipDealStatistics() {
    }

    /** A tie sets both sides' handWon flags. */
    @Ignore
    public PartnershipDealStatistics(GameType gameType, String aiLevel, List<Integer> teamScores, List<Integer> bids, List<Integer> bags) {
        this.gameType = gameType;
        this.aiLevel = aiLevel;
        northSouthScore = teamScores.get(0);
        eastWestScore = teamScores.get(1);
        // Because both tests use >=, 60 against 60 sets both flags, while 70 against 60 sets only
        // north-south.
        northSouthHandWon = northSouthScore >= eastWestScore;
        eastWestHandWon = eastWestScore >= northSouthScore;
        northBid = bids.get(0);
        eastBid = bids.get(1);
        southBid = bids.get(2);
        westBid = bids.get(3);
        // Only the first two bag entries are read, while the bids need four.
        northSouthBags = bags.get(0);
        eastWestBags = bags.get(1);
    }
}
