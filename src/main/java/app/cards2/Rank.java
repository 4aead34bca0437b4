/*
 * Maps each card rank to its index and its one-character code. The order of the constants is the
 * rank order: get, getIndex, isLessThan and isGreaterThan all use the ordinal. The character code
 * is the text used both for output and for fromString.
 */
package app.cards2;

/**
 * The 20 rank indexes of a suit mask, each printed as one character. Indexes 0 to 12 run from two
 * to ace; 13 and up are the high cards that the deck variants add above the ace.
 */
public enum Rank {
    TWO('2'), THREE('3'), FOUR('4'), FIVE('5'), SIX('6'), SEVEN('7'), EIGHT('8'), NINE('9'), TEN('T'),
    JACK('J'), QUEEN('Q'), KING('K'), ACE('A'),
    RANK_THIRTEEN('U'), RANK_FOURTEEN('V'), RANK_FIFTEEN('W'), RANK_SIXTEEN('X'), RANK_SEVENTEEN('Y'),
    RANK_EIGHTEEN('Z'), RANK_NINETEEN('N');

    private final char code;

    Rank(char code) {
        this.code = code;
    }

    /**
     * Looks up by ordinal, so only 0 to 19 are valid; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Rank get(int index) {
        return values()[index];
    }

    /**
     * Throws IllegalArgumentException for a string that is not one rank character.
     */
    public static Rank fromString(String s) {
        for (Rank rank : values()) {
            // A string of length 0 or 2+ never matches, so it falls through to the exception; a
            // null string throws NullPointerException here.
            if (s.length() == 1 && s.charAt(0) == rank.code) {
                return rank;
            }
        }
        throw new IllegalArgumentException("bad rank: " + s);
    }

    public int getIndex() {
        return ordinal();
    }

    public boolean isLessThan(Rank r) {
        return ordinal() < r.ordinal();
    }

    public boolean isGreaterThan(Rank r) {
        return ordinal() > r.ordinal();
    }

    /** As toString, but ten is "10". */
    public String toPrettyString() {
        // TEN prints "10" and every other rank prints its code, for example ACE gives "A".
        return this == TEN ? "10" : toString();
    }

    @Override
    public String toString() {
        return String.valueOf(code);
    }
}
