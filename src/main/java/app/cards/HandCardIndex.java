/*
 * Immutable value that locates one card: which hand, its position in that hand, and how many cards
 * the hand held.
 */
package app.cards;

public final class HandCardIndex {
    public final int handIndex;
    public final int cardIndex;
    public final int numCardsInHand;

    @Override
    public final String toString() {
        return "HandIndexCardIndex{cardIndex=" + this.cardIndex + ", handIndex=" + this.handIndex + ", numCardsInHand=" + this.numCardsInHand + '}';
    }

    public HandCardIndex(int handIndex, int cardIndex, int numCardsInHand) {
        this.handIndex = handIndex;
        this.cardIndex = cardIndex;
        this.numCardsInHand = numCardsInHand;
    }
}
