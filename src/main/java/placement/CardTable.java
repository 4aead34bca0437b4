/*
 * Holds a finished hand layout made by CardTableFactory: the cards plus two parallel arrays of
 * bounds, read by the same index, with the selected array used for a card that has moved toward
 * the table.
 */
package placement;

import java.util.List;

import app.cards2.Card;
import geometry.BitmapSize;
import geometry.Bounds;

/**
 * Where each card of a hand goes: card i of cards has its bounds at index i, once as laid out and
 * once selected, moved toward the middle of the table.
 */
public final class CardTable {
    public final List<Card> cards;
    public final Bounds[] bounds;
    public final Bounds[] selectedBounds;
    public final BitmapSize size;

    public CardTable(List<Card> cards, Bounds[] bounds, Bounds[] selectedBounds, BitmapSize size) {
        this.cards = cards;
        this.bounds = bounds;
        this.selectedBounds = selectedBounds;
        this.size = size;
    }

    public Card cardAt(int index) {
        return cards.get(index);
    }

    /**
     * index must be valid for both arrays; the flag only picks which array is read.
     */
    public Bounds boundsAt(int index, boolean selected) {
        return selected ? selectedBounds[index] : bounds[index];
    }

    /**
     * The size of one card as drawn (wider than high in the east and west hands).
     */
    public BitmapSize getSize() {
        return size;
    }

    public int indexOf(Card card) {
        // List.indexOf finds the first equal card and gives -1 for a card not in the hand.
        return cards.indexOf(card);
    }
}
