/*
 * Fills a fixed table of card instances once, in the static initializer, from every Suit and Rank
 * pair, indexed by suit and then rank. Equal cards are therefore the same object, and since equals
 * is not overridden, identity is equality. Lookups by indexes, by enums or by text all read that
 * table. The text form round-trips through get(String) and the list helpers, and readResolve uses
 * it so that deserialized cards rejoin the table.
 */
package app.cards2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One card, interned: get returns the same instance for the same rank and suit. Prints as the rank
 * character and the suit letter, e.g. "AS" or "TH". cardBack, transparent and arrow are the
 * display-only faces, outside the rank and suit table.
 */
public final class Card implements Serializable {
    /**
     * It must be large enough for every Suit and Rank index, or the static initializer throws.
     * Slots that no pair fills stay null.
     */
    private static final Card[][] cards = new Card[5][20];

    static {
        // This block must stay above the named constants below: static fields initialize in text
        // order, and those constants call get on this table.
        for (Suit suit : Suit.values()) {
            for (Rank rank : Rank.values()) {
                // get(String) only accepts two characters, so both toString forms must be one
                // character long for a card to parse back.
                cards[suit.getIndex()][rank.getIndex()] = new Card(rank, suit, rank.toString() + suit);
            }
        }
    }

    /**
     * These faces are built outside the table with null rank and suit, so getRankIndex and
     * getSuitIndex throw NullPointerException on them. get(String) matches them by text before it
     * looks in the table.
     */
    public static final Card cardBack = new Card(null, null, "XB");
    public static final Card transparent = new Card(null, null, "XT");
    public static final Card arrow = new Card(null, null, "XA");

    public static final Card twoOfClubs = get(Rank.TWO, Suit.CLUBS), threeOfClubs = get(Rank.THREE, Suit.CLUBS),
            fourOfClubs = get(Rank.FOUR, Suit.CLUBS), fiveOfClubs = get(Rank.FIVE, Suit.CLUBS),
            sixOfClubs = get(Rank.SIX, Suit.CLUBS), sevenOfClubs = get(Rank.SEVEN, Suit.CLUBS),
            eightOfClubs = get(Rank.EIGHT, Suit.CLUBS), nineOfClubs = get(Rank.NINE, Suit.CLUBS),
            tenOfClubs = get(Rank.TEN, Suit.CLUBS), jackOfClubs = get(Rank.JACK, Suit.CLUBS),
            queenOfClubs = get(Rank.QUEEN, Suit.CLUBS), kingOfClubs = get(Rank.KING, Suit.CLUBS),
            aceOfClubs = get(Rank.ACE, Suit.CLUBS);
    public static final Card twoOfDiamonds = get(Rank.TWO, Suit.DIAMONDS), threeOfDiamonds = get(Rank.THREE, Suit.DIAMONDS),
            fourOfDiamonds = get(Rank.FOUR, Suit.DIAMONDS), fiveOfDiamonds = get(Rank.FIVE, Suit.DIAMONDS),
            sixOfDiamonds = get(Rank.SIX, Suit.DIAMONDS), sevenOfDiamonds = get(Rank.SEVEN, Suit.DIAMONDS),
            eightOfDiamonds = get(Rank.EIGHT, Suit.DIAMONDS), nineOfDiamonds = get(Rank.NINE, Suit.DIAMONDS),
            tenOfDiamonds = get(Rank.TEN, Suit.DIAMONDS), jackOfDiamonds = get(Rank.JACK, Suit.DIAMONDS),
            queenOfDiamonds = get(Rank.QUEEN, Suit.DIAMONDS), kingOfDiamonds = get(Rank.KING, Suit.DIAMONDS),
            aceOfDiamonds = get(Rank.ACE, Suit.DIAMONDS);
    public static final Card twoOfHearts = get(Rank.TWO, Suit.HEARTS), threeOfHearts = get(Rank.THREE, Suit.HEARTS),
            fourOfHearts = get(Rank.FOUR, Suit.HEARTS), fiveOfHearts = get(Rank.FIVE, Suit.HEARTS),
            sixOfHearts = get(Rank.SIX, Suit.HEARTS), sevenOfHearts = get(Rank.SEVEN, Suit.HEARTS),
            eightOfHearts = get(Rank.EIGHT, Suit.HEARTS), nineOfHearts = get(Rank.NINE, Suit.HEARTS),
            tenOfHearts = get(Rank.TEN, Suit.HEARTS), jackOfHearts = get(Rank.JACK, Suit.HEARTS),
            queenOfHearts = get(Rank.QUEEN, Suit.HEARTS), kingOfHearts = get(Rank.KING, Suit.HEARTS),
            aceOfHearts = get(Rank.ACE, Suit.HEARTS);
    /**
     * Besides the standard ranks, the spades row also names the RANK_THIRTEEN to RANK_FIFTEEN
     * entries. Those entries exist in the table for every suit, but only spades has named
     * constants for them.
     */
    public static final Card twoOfSpades = get(Rank.TWO, Suit.SPADES), threeOfSpades = get(Rank.THREE, Suit.SPADES),
            fourOfSpades = get(Rank.FOUR, Suit.SPADES), fiveOfSpades = get(Rank.FIVE, Suit.SPADES),
            sixOfSpades = get(Rank.SIX, Suit.SPADES), sevenOfSpades = get(Rank.SEVEN, Suit.SPADES),
            eightOfSpades = get(Rank.EIGHT, Suit.SPADES), nineOfSpades = get(Rank.NINE, Suit.SPADES),
            tenOfSpades = get(Rank.TEN, Suit.SPADES), jackOfSpades = get(Rank.JACK, Suit.SPADES),
            queenOfSpades = get(Rank.QUEEN, Suit.SPADES), kingOfSpades = get(Rank.KING, Suit.SPADES),
            aceOfSpades = get(Rank.ACE, Suit.SPADES), thirteenOfSpades = get(Rank.RANK_THIRTEEN, Suit.SPADES),
            fourteenOfSpades = get(Rank.RANK_FOURTEEN, Suit.SPADES), fifteenOfSpades = get(Rank.RANK_FIFTEEN, Suit.SPADES);

    private final Rank rank;
    private final Suit suit;
    private final String text;

    private Card(Rank rank, Suit suit, String text) {
        this.rank = rank;
        this.suit = suit;
        this.text = text;
    }

    public static Card get(int rankIndex, int suitIndex) {
        // The arguments come rank first, while the table is indexed suit first.
        return cards[suitIndex][rankIndex];
    }

    public static Card get(Rank rank, Suit suit) {
        return cards[suit.getIndex()][rank.getIndex()];
    }

    /**
     * Parses the two-character form that toString prints; anything else throws
     * IllegalArgumentException.
     */
    public static Card get(String s) {
        for (Card special : new Card[]{cardBack, transparent, arrow}) {
            if (special.text.equals(s)) {
                return special;
            }
        }
        // Text of any other length, or text whose suit part Suit.fromString gives null for, is
        // rejected here; "10S" fails on length. The rank part is left to Rank.fromString.
        Suit suit = s.length() == 2 ? Suit.fromString(s.substring(1)) : null;
        if (suit == null) {
            throw new IllegalArgumentException("bad card: " + s);
        }
        return get(Rank.fromString(s.substring(0, 1)), suit);
    }

    /**
     * Accepts "[AS, KH]", "AS KH" and "".
     */
    public static List cardListFromString(String s) {
        ArrayList list = new ArrayList();
        // Brackets and commas become spaces, and then runs of whitespace split the codes, so "[AS,
        // KH]" gives AS and KH. Blank input splits to a single empty token, which the check below
        // skips, giving an empty list.
        for (String code : s.replaceAll("[\\[\\],]", " ").trim().split("\\s+")) {
            if (!code.isEmpty()) {
                list.add(get(code));
            }
        }
        return list;
    }

    /** Prints cards separated by spaces, e.g. "AS KH". */
    public static String cardListToString(List list) {
        StringBuilder sb = new StringBuilder();
        for (Object card : list) {
            // A space goes before every card except the first, so the output has no leading or
            // trailing space and parses back through cardListFromString.
            sb.append(sb.length() == 0 ? "" : " ").append(card);
        }
        return sb.toString();
    }

    public Rank getRank() {
        return rank;
    }

    public Suit getSuit() {
        return suit;
    }

    public int getRankIndex() {
        return rank.getIndex();
    }

    public int getSuitIndex() {
        return suit.getIndex();
    }

    /** Keeps interning across serialization. */
    private Object readResolve() {
        // Java serialization uses the returned object in place of the copy it read, so every
        // deserialized card is replaced by the table instance for its text, and the display faces
        // by their constants.
        return get(text);
    }

    @Override
    public String toString() {
        return text;
    }
}
