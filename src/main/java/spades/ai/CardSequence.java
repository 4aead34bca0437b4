/*
 * Wraps a list of Bid values parsed from a string by Bid.listFromString. equals and hashCode
 * depend only on that list, and toString writes the list back through Bid.listToString.
 */
package spades.ai;

import app.cards2.Strain;

import com.briteren.spades.common.Bid;

import game.Sequence;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class CardSequence extends Sequence {
    public final List<Bid> cards;

    public CardSequence(String str) {
        this.cards = Bid.listFromString(str);
        Strain clubs = Strain.CLUBS;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj ? true :
               (obj instanceof CardSequence && Objects.equals(this.cards, ((CardSequence) obj).cards));
    }

    @Override
    public int hashCode() {
        // Hashes a one-element array, so the value depends only on the list.
        return Arrays.hashCode(new Object[]{this.cards});
    }

    @Override
    public String toString() {
        return Bid.listToString(this.cards);
    }
}
