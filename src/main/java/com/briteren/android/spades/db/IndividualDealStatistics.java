/*
 * A Room row for one hand of a four-seat game. The list constructor spreads four-entry lists into
 * per-seat score, bid and bag columns and flags every seat that reached the hand's top score. Room
 * builds rows through the empty constructor, which is why the list constructor is marked @Ignore.
 */
package com.briteren.android.spades.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Collections;
import java.util.List;

import game.stats.GameType;

/** One scored hand of an individual game. Lists by seat are in seat order: north, east, south, west. */
@Entity
public class IndividualDealStatistics {
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(index = true)
    public GameType gameType;
    public String aiLevel;
    public int northScore;
    public int southScore;
    public int eastScore;
    public int westScore;
    public boolean northHandWon;
    public boolean southHandWon;
    public boolean eastHandWon;
    public boolean westHandWon;
    public int northBid;
    public int southBid;
    public int eastBid;
    public int westBid;
    public int northBags;
    public int southBags;
    public int eastBags;
    public int westBags;

    public IndividualDealStatistics() {
    }

    /** Bids in Bid.toSerializedValue() form; the seats with the hand's top score won it. */
    @Ignore
    public IndividualDealStatistics(GameType gameType, String aiLevel, List<Integer> scores, List<Integer> bids, List<Integer> bags) {
        this.gameType = gameType;
        this.aiLevel = aiLevel;
        // Every seat equal to the maximum counts as winning, so scores 50, 80, 80, -20 mark east
        // and south. An empty list makes Collections.max throw.
        int top = Collections.max(scores);
        // Each list needs at least four entries, read at indexes 0 to 3.
        northScore = scores.get(0);
        eastScore = scores.get(1);
        southScore = scores.get(2);
        westScore = scores.get(3);
        northHandWon = northScore == top;
        eastHandWon = eastScore == top;
        southHandWon = southScore == top;
        westHandWon = westScore == top;
        northBid = bids.get(0);
        eastBid = bids.get(1);
        southBid = bids.get(2);
        westBid = bids.get(3);
        northBags = bags.get(0);
        eastBags = bags.get(1);
        southBags = bags.get(2);
        westBags = bags.get(3);
    }
}
