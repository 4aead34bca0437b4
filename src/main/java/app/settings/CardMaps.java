/*
 * Builds four fixed tables that map each Card to the CardFace drawn for it, one for each layout of
 * the spade suit. Every table starts from addCommonCards, which supplies threes through aces of
 * clubs, diamonds and hearts plus the arrow, card back and transparent entries. Each part of the
 * static block then adds its own twos and spade rows. The tables differ in which non-spade twos
 * they keep and in how the spades, including the thirteenth to fifteenth spade entries, are drawn.
 */
package app.settings;

import app.cards.CardFace;

import app.cards2.Card;

import com.google.common.collect.ImmutableMap;

public abstract class CardMaps {

    /**
     * Raw types: a lookup returns Object, so callers must cast keys and values to Card and
     * CardFace themselves.
     */
    public static final ImmutableMap standardCardMap;
    public static final ImmutableMap noTrumpCardMap;
    public static final ImmutableMap blindNilCardMap;
    public static final ImmutableMap fullCardMap;

    /**
     * Adds 39 entries: the twelve ranks from three to ace in clubs, diamonds and hearts, plus the
     * arrow, card back and transparent cards. Every two and every spade is left out so each caller
     * adds those itself. Calling it twice on one builder would repeat keys, and Guava's build then
     * throws IllegalArgumentException.
     */
    public static void addCommonCards(ImmutableMap.Builder builder) {
        builder
                .put(Card.threeOfClubs, CardFace.threeOfClubs)
                .put(Card.fourOfClubs, CardFace.fourOfClubs)
                .put(Card.fiveOfClubs, CardFace.fiveOfClubs)
                .put(Card.sixOfClubs, CardFace.sixOfClubs)
                .put(Card.sevenOfClubs, CardFace.sevenOfClubs)
                .put(Card.eightOfClubs, CardFace.eightOfClubs)
                .put(Card.nineOfClubs, CardFace.nineOfClubs)
                .put(Card.tenOfClubs, CardFace.tenOfClubs)
                .put(Card.jackOfClubs, CardFace.jackOfClubs)
                .put(Card.queenOfClubs, CardFace.queenOfClubs)
                .put(Card.kingOfClubs, CardFace.kingOfClubs)
                .put(Card.aceOfClubs, CardFace.aceOfClubs)
                .put(Card.threeOfDiamonds, CardFace.threeOfDiamonds)
                .put(Card.fourOfDiamonds, CardFace.fourOfDiamonds)
                .put(Card.fiveOfDiamonds, CardFace.fiveOfDiamonds)
                .put(Card.sixOfDiamonds, CardFace.sixOfDiamonds)
                .put(Card.sevenOfDiamonds, CardFace.sevenOfDiamonds)
                .put(Card.eightOfDiamonds, CardFace.eightOfDiamonds)
                .put(Card.nineOfDiamonds, CardFace.nineOfDiamonds)
                .put(Card.tenOfDiamonds, CardFace.tenOfDiamonds)
                .put(Card.jackOfDiamonds, CardFace.jackOfDiamonds)
                .put(Card.queenOfDiamonds, CardFace.queenOfDiamonds)
                .put(Card.kingOfDiamonds, CardFace.kingOfDiamonds)
                .put(Card.aceOfDiamonds, CardFace.aceOfDiamonds)
                .put(Card.threeOfHearts, CardFace.threeOfHearts)
                .put(Card.fourOfHearts, CardFace.fourOfHearts)
                .put(Card.fiveOfHearts, CardFace.fiveOfHearts)
                .put(Card.sixOfHearts, CardFace.sixOfHearts)
                .put(Card.sevenOfHearts, CardFace.sevenOfHearts)
                .put(Card.eightOfHearts, CardFace.eightOfHearts)
                .put(Card.nineOfHearts, CardFace.nineOfHearts)
                .put(Card.tenOfHearts, CardFace.tenOfHearts)
                .put(Card.jackOfHearts, CardFace.jackOfHearts)
                .put(Card.queenOfHearts, CardFace.queenOfHearts)
                .put(Card.kingOfHearts, CardFace.kingOfHearts)
                .put(Card.aceOfHearts, CardFace.aceOfHearts)
                .put(Card.arrow, CardFace.arrow)
                .put(Card.cardBack, CardFace.cardBack)
                .put(Card.transparent, CardFace.transparent);
    }

    static {
        // Standard table: all three non-spade twos, the 39 common cards, the spades from two to
        // ace drawn as themselves, and the thirteenth and fourteenth spade entries drawn as the
        // black and red jokers, 57 entries in all.
        ImmutableMap.Builder builder = new ImmutableMap.Builder()
                .put(Card.twoOfClubs, CardFace.twoOfClubs)
                .put(Card.twoOfDiamonds, CardFace.twoOfDiamonds)
                .put(Card.twoOfHearts, CardFace.twoOfHearts);
        addCommonCards(builder);
        builder
                .put(Card.twoOfSpades, CardFace.twoOfSpades)
                .put(Card.threeOfSpades, CardFace.threeOfSpades)
                .put(Card.fourOfSpades, CardFace.fourOfSpades)
                .put(Card.fiveOfSpades, CardFace.fiveOfSpades)
                .put(Card.sixOfSpades, CardFace.sixOfSpades)
                .put(Card.sevenOfSpades, CardFace.sevenOfSpades)
                .put(Card.eightOfSpades, CardFace.eightOfSpades)
                .put(Card.nineOfSpades, CardFace.nineOfSpades)
                .put(Card.tenOfSpades, CardFace.tenOfSpades)
                .put(Card.jackOfSpades, CardFace.jackOfSpades)
                .put(Card.queenOfSpades, CardFace.queenOfSpades)
                .put(Card.kingOfSpades, CardFace.kingOfSpades)
                .put(Card.aceOfSpades, CardFace.aceOfSpades)
                .put(Card.thirteenOfSpades, CardFace.blackJoker)
                .put(Card.fourteenOfSpades, CardFace.redJoker);
        // build() fixes the insertion order for iteration, and the builder variable is then reused
        // for the next table.
        standardCardMap = builder.build();

        // Keeps only the two of diamonds among the non-spade twos and shifts each spade up by one
        // face: twoOfSpades draws the three, kingOfSpades draws the ace, and aceOfSpades wraps
        // round to the two of spades face. The two joker entries match the standard table, 55
        // entries in all.
        builder = new ImmutableMap.Builder()
                .put(Card.twoOfDiamonds, CardFace.twoOfDiamonds);
        addCommonCards(builder);
        builder
                .put(Card.twoOfSpades, CardFace.threeOfSpades)
                .put(Card.threeOfSpades, CardFace.fourOfSpades)
                .put(Card.fourOfSpades, CardFace.fiveOfSpades)
                .put(Card.fiveOfSpades, CardFace.sixOfSpades)
                .put(Card.sixOfSpades, CardFace.sevenOfSpades)
                .put(Card.sevenOfSpades, CardFace.eightOfSpades)
                .put(Card.eightOfSpades, CardFace.nineOfSpades)
                .put(Card.nineOfSpades, CardFace.tenOfSpades)
                .put(Card.tenOfSpades, CardFace.jackOfSpades)
                .put(Card.jackOfSpades, CardFace.queenOfSpades)
                .put(Card.queenOfSpades, CardFace.kingOfSpades)
                .put(Card.kingOfSpades, CardFace.aceOfSpades)
                .put(Card.aceOfSpades, CardFace.twoOfSpades)
                .put(Card.thirteenOfSpades, CardFace.blackJoker)
                .put(Card.fourteenOfSpades, CardFace.redJoker);
        noTrumpCardMap = builder.build();

        // Has no non-spade twos as keys. The spade rows shift as in noTrumpCardMap, and the
        // thirteenth to fifteenth spade entries are drawn as the two of diamonds, the black joker
        // and the red joker, 55 entries in all.
        builder = new ImmutableMap.Builder();
        addCommonCards(builder);
        builder
                .put(Card.twoOfSpades, CardFace.threeOfSpades)
                .put(Card.threeOfSpades, CardFace.fourOfSpades)
                .put(Card.fourOfSpades, CardFace.fiveOfSpades)
                .put(Card.fiveOfSpades, CardFace.sixOfSpades)
                .put(Card.sixOfSpades, CardFace.sevenOfSpades)
                .put(Card.sevenOfSpades, CardFace.eightOfSpades)
                .put(Card.eightOfSpades, CardFace.nineOfSpades)
                .put(Card.nineOfSpades, CardFace.tenOfSpades)
                .put(Card.tenOfSpades, CardFace.jackOfSpades)
                .put(Card.jackOfSpades, CardFace.queenOfSpades)
                .put(Card.queenOfSpades, CardFace.kingOfSpades)
                .put(Card.kingOfSpades, CardFace.aceOfSpades)
                .put(Card.aceOfSpades, CardFace.twoOfSpades)
                .put(Card.thirteenOfSpades, CardFace.twoOfDiamonds)
                .put(Card.fourteenOfSpades, CardFace.blackJoker)
                .put(Card.fifteenOfSpades, CardFace.redJoker);
        blindNilCardMap = builder.build();

        // Uses the same shifted spades, but the thirteenth to fifteenth spade entries take the
        // faces of the two of diamonds, clubs and hearts, so no joker face appears; 55 entries in
        // all.
        builder = new ImmutableMap.Builder();
        addCommonCards(builder);
        builder
                .put(Card.twoOfSpades, CardFace.threeOfSpades)
                .put(Card.threeOfSpades, CardFace.fourOfSpades)
                .put(Card.fourOfSpades, CardFace.fiveOfSpades)
                .put(Card.fiveOfSpades, CardFace.sixOfSpades)
                .put(Card.sixOfSpades, CardFace.sevenOfSpades)
                .put(Card.sevenOfSpades, CardFace.eightOfSpades)
                .put(Card.eightOfSpades, CardFace.nineOfSpades)
                .put(Card.nineOfSpades, CardFace.tenOfSpades)
                .put(Card.tenOfSpades, CardFace.jackOfSpades)
                .put(Card.jackOfSpades, CardFace.queenOfSpades)
                .put(Card.queenOfSpades, CardFace.kingOfSpades)
                .put(Card.kingOfSpades, CardFace.aceOfSpades)
                .put(Card.aceOfSpades, CardFace.twoOfSpades)
                .put(Card.thirteenOfSpades, CardFace.twoOfDiamonds)
                .put(Card.fourteenOfSpades, CardFace.twoOfClubs)
                .put(Card.fifteenOfSpades, CardFace.twoOfHearts);
        fullCardMap = builder.build();
    }

}
