/*
 * Sorts hand cards for display by dispatching on kind: kind 1 hands each IndexedCard's card to the
 * delegate Comparator, and any other kind treats the delegate as a SuitOrderResolver. The
 * resolver's sortOrder gives the suit values, and its settings give the rank direction. The kind
 * fixes what the delegate and the compared objects must be, and any other pairing ends in a
 * ClassCastException.
 */
package bridge.suitorder;

import java.util.Comparator;

import app.cards2.Card;
import indexing.IndexedCard;

/**
 * Orders the cards of a sorted hand. Kind 0 compares cards by the suit order of a
 * SuitOrderResolver, then by rank in the sorter's rank order; face-down cards (no suit) go last.
 * Kind 1 compares IndexedCards by their cards with another comparator.
 */
public final class ComparatorAdapter implements Comparator {
    public final int kind;
    public final Object delegate;

    public ComparatorAdapter(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 1) {
            return ((Comparator) delegate).compare(((IndexedCard) a).card, ((IndexedCard) b).card);
        }
        SuitOrderResolver resolver = (SuitOrderResolver) delegate;
        Card x = (Card) a;
        Card y = (Card) b;
        int bySuit = Integer.compare(suitValue(resolver, x), suitValue(resolver, y));
        // A card with no suit is never compared by rank: if either suit is null, the suit result
        // is returned, even when it is 0.
        if (bySuit != 0 || x.getSuit() == null || y.getSuit() == null) {
            return bySuit;
        }
        int byRank = Integer.compare(x.getRankIndex(), y.getRankIndex());
        // HIGH_LOW negates the rank result, so the higher rank index sorts first.
        return resolver.settings.rankOrder == RankSortOrder.HIGH_LOW ? -byRank : byRank;
    }

    public static int suitValue(SuitOrderResolver resolver, Card card) {
        return card.getSuit() == null ? 5 : resolver.sortOrder.getSortValue(card.getSuit(), false);
    }
}
