/*
 * Immutable record of a card and where it sits. toCards keeps the list's order, and toString
 * prints, for example, card@2:5 for player 2 at index 5.
 */
package indexing;

import java.util.ArrayList;
import java.util.List;

import app.cards2.Card;

/**
 * A card with the player whose hand holds it, its index there and the hand it was taken from
 * (CardExchangeAnimator: 1 before the exchange, 2 after). Compared by identity.
 */
public final class IndexedCard {
    public final Card card;
    public final int player;
    public final int index;
    public final int handType;

    public IndexedCard(Card card, int player, int index, int handType) {
        this.card = card;
        this.player = player;
        this.index = index;
        this.handType = handType;
    }

    public static ArrayList<Card> toCards(List<IndexedCard> list) {
        ArrayList<Card> cards = new ArrayList<>();
        for (IndexedCard c : list) {
            cards.add(c.card);
        }
        return cards;
    }

    @Override
    public String toString() {
        return card + "@" + player + ":" + index;
    }
}
