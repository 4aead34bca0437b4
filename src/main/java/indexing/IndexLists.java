/*
 * Matches requested cards to IndexedCard entries and maps items to their list indexes.
 */
package indexing;

import java.util.ArrayList;
import java.util.List;

import app.cards2.Card;

/**
 * Helpers for lists of IndexedCards.
 */
public final class IndexLists {

    /**
     * For each card, the first entry of hand not taken yet that holds it, else one holding a card
     * back (a hidden hand), else the first one left, as CardExchangeAnimator.exchangeCards takes
     * cards from a hand.
     */
    public static ArrayList select(List hand, List cards) {
        // Working on a copy leaves hand untouched and keeps each entry from being picked twice.
        ArrayList left = new ArrayList(hand);
        ArrayList result = new ArrayList();
        for (Object card : cards) {
            IndexedCard pick = null;
            for (Object o : left) {
                IndexedCard c = (IndexedCard) o;
                // An identity match ends the search at once. The first card back is kept as a
                // fallback while the search continues.
                if (c.card == card || pick == null && c.card == Card.cardBack) {
                    pick = c;
                    if (c.card == card) {
                        break;
                    }
                }
            }
            if (pick == null) {
                // If cards has more entries than hand, left runs empty here and get(0) throws
                // IndexOutOfBoundsException.
                pick = (IndexedCard) left.get(0);
            }
            left.remove(pick);
            result.add(pick);
        }
        return result;
    }

    /** The index in list of each of items. */
    public static ArrayList indexesOf(List list, List items) {
        ArrayList result = new ArrayList();
        for (Object item : items) {
            // indexOf uses equals, which IndexedCard leaves as identity, and gives -1 for an
            // absent item.
            result.add(list.indexOf(item));
        }
        return result;
    }
}
