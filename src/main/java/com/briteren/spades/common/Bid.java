/*
 * Models a spades bid as an enum whose first fourteen constants have ordinals equal to their trick
 * counts, followed by the nil, blind nil and show-cards bids. It converts bids to and from two
 * encodings: integer codes, where the special bids take zero or negative values, and short string
 * tokens, which can be joined into space-separated lists. The string functions are inverses of
 * each other, and so are the integer functions.
 */
package com.briteren.spades.common;

import app.ads.SharedUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cards2.SerialTagH;

public enum Bid implements SerialTagH {
    ZERO,
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX,
    SEVEN,
    EIGHT,
    NINE,
    TEN,
    ELEVEN,
    TWELVE,
    THIRTEEN,
    NIL,
    BLIND_NIL,
    SHOW_CARDS;

    /**
     * NIL takes code 0, so ZERO is moved to -3; ONE to THIRTEEN are serialized as their ordinal,
     * which equals their number.
     */
    static final int NIL_VALUE = 0;
    static final int BLIND_NIL_VALUE = -1;
    static final int SHOW_CARDS_VALUE = -2;
    static final int ZERO_VALUE = -3;

    /**
     * Decodes each int in order through fromSerializedValue; an empty argument list gives an empty
     * list.
     */
    public static List<Bid> bidsFromList(int... bids) {
        List<Bid> res = new ArrayList<>();
        for (int bid : bids) {
            Bid parsed = fromSerializedValue(bid);
            res.add(parsed);
        }
        return res;
    }

    public static Bid fromSerializedValue(int value) {
        // Special codes are checked first, so 0 decodes to NIL and not ZERO; any other value
        // indexes values(), e.g. 7 gives SEVEN, and an index outside 0..16 throws
        // ArrayIndexOutOfBoundsException.
        switch (value) {
            case SHOW_CARDS_VALUE:
                return Bid.SHOW_CARDS;
            case BLIND_NIL_VALUE:
                return Bid.BLIND_NIL;
            case NIL_VALUE:
                return Bid.NIL;
            case ZERO_VALUE:
                return Bid.ZERO;
        }
        return values()[value];
    }

    public static Bid fromString(String bid) {
        // Accepts exactly the tokens toString writes: digits for the numeric bids and "n", "bn"
        // and "sc" for the special ones; any other token, including an empty one, throws
        // IllegalStateException.
        switch (bid) {
            case "0":
                return Bid.ZERO;
            case "1":
                return Bid.ONE;
            case "2":
                return Bid.TWO;
            case "3":
                return Bid.THREE;
            case "4":
                return Bid.FOUR;
            case "5":
                return Bid.FIVE;
            case "6":
                return Bid.SIX;
            case "7":
                return Bid.SEVEN;
            case "8":
                return Bid.EIGHT;
            case "9":
                return Bid.NINE;
            case "10":
                return Bid.TEN;
            case "11":
                return Bid.ELEVEN;
            case "12":
                return Bid.TWELVE;
            case "13":
                return Bid.THIRTEEN;
            case "n":
                return Bid.NIL;
            case "bn":
                return Bid.BLIND_NIL;
            case "sc":
                return Bid.SHOW_CARDS;
        }
        throw new IllegalStateException();
    }

    public static Bid fromValue(int value) {
        // Only ONE to THIRTEEN are accepted, because their ordinal is their number; ZERO and the
        // special bids cannot be built here.
        if (value < 1 || value > 13) {
            throw new IllegalArgumentException();
        }
        return values()[value];
    }

    public static List<Bid> listFromString(String bids) {
        // An empty string would split into one empty token, which fromString rejects, so this case
        // is handled first.
        if (bids.isEmpty()) {
            return Collections.emptyList();
        }
        // Tokens are split on single spaces, matching how listToString writes them, e.g. "4 n bn"
        // gives FOUR, NIL, BLIND_NIL; two spaces in a row leave an empty token and throw.
        String[] bidArray = bids.split(" ");
        List<Bid> parsed = new ArrayList<>();
        for (String bid : bidArray) {
            parsed.add(fromString(bid));
        }
        return parsed;
    }

    public static String listToString(List<Bid> bids) {
        String res = "";
        for (int i = 0; i < bids.size(); i++) {
            Bid bid = bids.get(i);
            res = SharedUtils.concatTwo(res, bid.toString());
            // A space goes only between items, so [FIVE, NIL] becomes "5 n" with no trailing
            // space, and an empty list gives "".
            if (i != bids.size() - 1) {
                res = SharedUtils.concatTwo(res, " ");
            }
        }
        return res;
    }

    public int getValue() {
        // Both nil bids count as zero tricks; ZERO also gives 0, through its ordinal.
        if (this == NIL || this == BLIND_NIL) {
            return 0;
        }
        if (this.isShowCards()) {
            // SHOW_CARDS has no trick count, so asking it for one throws.
            throw new IllegalStateException();
        }
        return ordinal();
    }

    public boolean isBlindNil() {
        return this == BLIND_NIL;
    }

    public boolean isNil() {
        return this == NIL;
    }

    public boolean isNilType() {
        return this == NIL || this == BLIND_NIL;
    }

    public boolean isShowCards() {
        return this == SHOW_CARDS;
    }

    public boolean isZero() {
        return this == ZERO;
    }

    public int toSerializedValue() {
        if (isShowCards()) {
            return SHOW_CARDS_VALUE;
        }
        if (isBlindNil()) {
            return BLIND_NIL_VALUE;
        }
        if (isNil()) {
            return NIL_VALUE;
        }
        if (isZero()) {
            return ZERO_VALUE;
        }
        // Reached only by ONE to THIRTEEN, whose ordinal equals the serialized value, e.g. TEN
        // gives 10.
        return ordinal();
    }

    @Override
    public String toString() {
        // The tokens here match the cases in fromString, so a bid survives toString followed by
        // fromString unchanged.
        switch (this) {
            case ZERO:
                return "0";
            case ONE:
                return "1";
            case TWO:
                return "2";
            case THREE:
                return "3";
            case FOUR:
                return "4";
            case FIVE:
                return "5";
            case SIX:
                return "6";
            case SEVEN:
                return "7";
            case EIGHT:
                return "8";
            case NINE:
                return "9";
            case TEN:
                return "10";
            case ELEVEN:
                return "11";
            case TWELVE:
                return "12";
            case THIRTEEN:
                return "13";
            case NIL:
                return "n";
            case BLIND_NIL:
                return "bn";
            case SHOW_CARDS:
                return "sc";
        }
        throw new IllegalStateException();
    }

}
