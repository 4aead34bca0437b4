/*
 * Round-trip tests for the text forms of cards, hands, tricks, bids and game states: each parses a
 * literal, checks the parsed fields, then checks that printing gives the same text back.
 */
package app.cards2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cards.game.state.DetailedState;
import com.briteren.spades.common.Bid;
import java.util.Arrays;
import org.junit.Test;

/** The card and rules model read and print the texts that the engine and saved games use. */
public class ModelTextTest {

    @Test
    public void cardsParseAndPrintInAllListForms() {
        assertSame(Card.aceOfSpades, Card.get("AS"));
        assertEquals("TH", Card.get(Rank.TEN, Suit.HEARTS).toString());
        // Both the bracketed comma form and the bare space form parse, while cardListToString
        // prints the space form.
        assertEquals(Arrays.asList(Card.aceOfSpades, Card.kingOfHearts), Card.cardListFromString("[AS, KH]"));
        assertEquals("AS KH", Card.cardListToString(Card.cardListFromString("AS KH")));
        assertTrue(Card.cardListFromString("").isEmpty());
    }

    @Test
    public void badCardCodesAreRefused() {
        // A bad first character, a bad second character and a trailing third character are each
        // refused.
        assertThrows(IllegalArgumentException.class, () -> Card.get("1S"));
        assertThrows(IllegalArgumentException.class, () -> Card.get("AX"));
        assertThrows(IllegalArgumentException.class, () -> Card.get("ASS"));
    }

    @Test
    public void handsRoundTripAndZFillsUpward() {
        Hand hand = new Hand("23.A.KQT.9");
        assertEquals(7, hand.size());
        assertTrue(hand.contains(Card.aceOfDiamonds));
        // Suit groups are split on '.', and printing sorts each suit upward, so "KQT" comes back
        // as "TQK".
        assertEquals("23.A.TQK.9", hand.toString());
        assertEquals(hand, new Hand(hand.toString()));

        // z adds every index up to 19 from the suit's lowest rank written before it.
        Hand high = new Hand("...Kz");
        // K and every index above it up to 19 make the 9 cards.
        assertEquals(9, high.size());
        assertTrue(high.contains(Card.aceOfSpades) && high.contains(Card.fifteenOfSpades));
        assertFalse(high.contains(Card.queenOfSpades));
        // The 9 written first becomes the suit's lowest rank, so the z range now starts below the
        // queen.
        assertTrue(new Hand("...9Kz").contains(Card.queenOfSpades));

        Hands hands = new Hands("2.3.4.5:A...:..K.:...Q");
        assertEquals(4, hands.hands.size());
        assertEquals("2.3.4.5:A...:..K.:...Q", hands.toString());
        // Hands are split on ':' in seat order and the first '.' group is clubs, so hand 1's
        // "A..." holds the ace of clubs.
        assertEquals(Card.aceOfClubs, hands.getHand(1).firstCard());
    }

    @Test
    public void tricksKeepWinnerAndDirection() {
        Trick trick = new Trick("S:1:AH 2S KH 3H:2:1");
        assertEquals(Suit.SPADES, trick.trumpSuit);
        assertEquals(1, trick.number);
        // The last two fields give winner seat 2 and a doubled flag of 1.
        assertEquals(Integer.valueOf(2), trick.getWinner());
        assertTrue(trick.doubled);
        assertEquals("S:1:AH 2S KH 3H:2:1", trick.toString());
        // A comma separates tricks; the second, holding one card, needs no winner.
        assertEquals(2, Trick.parseTricks("S:1:AH 2S KH 3H:2,:3:4C").size());
        // A full trick must name its winner.
        assertThrows(IllegalStateException.class, () -> new Trick("S:1:AH 2S KH 3H"));
    }

    @Test
    public void bidsAndStatesKeepTheirNames() {
        for (String text : new String[]{"0", "7", "13", "n", "bn", "sc"}) {
            assertEquals(text, Bid.fromString(text).toString());
        }
        assertEquals(Arrays.asList(Bid.FOUR, Bid.NIL), Bid.listFromString(Bid.listToString(Arrays.asList(Bid.FOUR, Bid.NIL))));
        for (DetailedState state : DetailedState.values()) {
            assertSame(state, DetailedState.fromString(state.toString()));
        }
        assertEquals("play-playTrick", DetailedState.playPlayTrick.toString());
    }
}
