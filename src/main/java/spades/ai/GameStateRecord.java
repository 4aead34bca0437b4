/*
 * Turns one stored round record into typed fields: two team hand states, a card sequence, a round
 * number, a parsed trick list and twenty integer lists decoded by SqlUtil. Every field is final
 * and is assigned once in the constructor. scoreDifferences and teamTrickTotals derive per-entry
 * score changes and per-partnership bid sums from those fields without reassigning them.
 */
package spades.ai;

import app.cards2.Direction;
import app.cards2.Hands;
import app.cards2.Trick;

import com.briteren.spades.common.Bid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Snapshot of one round, parsed from a ';'-separated string of 27 fields. Integer lists
 * are decoded with SqlUtil.
 */
public final class GameStateRecord implements Serializable {

    public final Hands firstTeamState;
    public final Hands secondTeamState;
    public final CardSequence roundDetails;
    public final Integer roundNumber;
    public final ArrayList handOrder;
    public final List<Integer> bids;
    public final List<Integer> tricks;
    public final List<Integer> scoresBefore;
    public final List<Integer> roundScores;
    public final List<Integer> bagCounts;
    public final List<Integer> nilBids;
    public final List<Integer> nilResults;
    public final List<Integer> bagsBefore;
    public final List<Integer> bagsAfter;
    public final List<Integer> penalties;
    public final List<Integer> sandbags;
    public final List<Integer> winners;
    public final List<Integer> scoresAfter;
    public final List<Integer> madeCounts;
    public final List<Integer> pairMadeTotals;
    public final List<Integer> trickPoints;
    public final List<Integer> trickPointsExtra;
    public final List<Integer> bonuses;
    public final List<Integer> otherBonuses;
    public final List<Integer> extraPenalties;

    public GameStateRecord(String data) {
        // The limit of -1 keeps trailing empty fields, so a record whose last lists are empty
        // still yields all 27 entries. A record with fewer fields throws
        // ArrayIndexOutOfBoundsException.
        final String[] split = data.split(";", -1);
        Direction.get(Integer.parseInt(split[0]));
        this.firstTeamState = new Hands(split[1]);
        this.secondTeamState = new Hands(split[2]);
        this.roundDetails = new CardSequence(split[3]);
        this.roundNumber = util.SqlUtil.decodeInteger(split[4]);
        // Index 5 is parsed by Trick.parseTricks rather than SqlUtil, and the result is stored as
        // a raw ArrayList.
        this.handOrder = Trick.parseTricks(split[5]);
        this.bids = util.SqlUtil.decodeIntegerList(split[6]);
        this.tricks = util.SqlUtil.decodeIntegerList(split[7]);
        this.scoresBefore = util.SqlUtil.decodeIntegerList(split[8]);
        // The string order differs from the declaration order: index 9 fills madeCounts and index
        // 10 fills roundScores, so go by the index when editing.
        this.madeCounts = util.SqlUtil.decodeIntegerList(split[9]);
        this.roundScores = util.SqlUtil.decodeIntegerList(split[10]);
        this.bagCounts = util.SqlUtil.decodeIntegerList(split[11]);
        this.nilBids = util.SqlUtil.decodeIntegerList(split[12]);
        this.nilResults = util.SqlUtil.decodeIntegerList(split[13]);
        this.bagsBefore = util.SqlUtil.decodeIntegerList(split[14]);
        this.bagsAfter = util.SqlUtil.decodeIntegerList(split[15]);
        this.penalties = util.SqlUtil.decodeIntegerList(split[16]);
        this.sandbags = util.SqlUtil.decodeIntegerList(split[17]);
        util.SqlUtil.decodeIntegerList(split[18]);
        this.winners = util.SqlUtil.decodeIntegerList(split[19]);
        this.scoresAfter = util.SqlUtil.decodeIntegerList(split[20]);
        this.pairMadeTotals = util.SqlUtil.decodeIntegerList(split[21]);
        this.trickPoints = util.SqlUtil.decodeIntegerList(split[22]);
        this.trickPointsExtra = util.SqlUtil.decodeIntegerList(split[23]);
        this.bonuses = util.SqlUtil.decodeIntegerList(split[24]);
        this.otherBonuses = util.SqlUtil.decodeIntegerList(split[25]);
        this.extraPenalties = util.SqlUtil.decodeIntegerList(split[26]);
    }

    /**
     * Subtracts scoresBefore from scoresAfter position by position; for example, an after score of
     * 150 and a before score of 120 give 30. scoresBefore must be at least as long as scoresAfter,
     * or get throws.
     */
    public final ArrayList scoreDifferences() {
        final ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < this.scoresAfter.size(); ++i) {
            list.add((int) this.scoresAfter.get(i) - (int) this.scoresBefore.get(i));
        }
        return list;
    }

    /**
     * Reads the first four entries of roundDetails.cards as Bid objects and adds each non-nil
     * value to slot i % 2, so seats 0 and 2 share slot 0 and seats 1 and 3 share slot 1. For
     * example, bids 3, nil, 4 and 2 give [7, 2]. A card list with fewer than four entries throws.
     */
    public final ArrayList<Integer> teamTrickTotals() {
        final List cards = this.roundDetails.cards;
        final ArrayList<Integer> list = new ArrayList<Integer>(Collections.nCopies(2, 0));
        for (int i = 0; i < 4; ++i) {
            final Bid bid = (Bid) cards.get(i);
            if (!bid.isNilType()) {
                final int n = i % 2;
                list.set(n, (int) list.get(n) + bid.getValue());
            }
        }
        return list;
    }
}
