/*
 * Replays a hand from its starting hands and trick list, with currentPosition as the only mutable
 * state. Callers move currentPosition and then read currentHands and currentTrick, which rebuild
 * their results from the start each time.
 */
package replay;

import app.cards2.Card;
import app.cards2.Hand;
import app.cards2.Hands;
import app.cards2.Strain;
import app.cards2.Trick;

import java.util.List;

/**
 * A place in the play of a hand. currentPosition counts the cards shown: position p shows the
 * first (p - 1) % 4 + 1 cards of trick (p - 1) / 4, so 1 is the opening lead and lastPosition the
 * last card played (a claim can end the play inside a trick). 0 shows no card.
 */
public final class TrickCursor {
    public final Hands start;
    public final List tricks;
    public final int lastPosition;
    public int currentPosition;

    public TrickCursor(Hands start, List tricks) {
        this.start = start;
        this.tricks = tricks;
        int n = tricks.size();
        // Example: three tricks, the last holding 2 cards, give (3 - 1) * 4 + 2 = 10.
        this.lastPosition = n == 0 ? 0 : (n - 1) * 4 + ((Trick) tricks.get(n - 1)).cardCount();
    }

    /** True on a position past the cards of an unfinished trick before the last card. */
    public boolean isSkipped() {
        // Position 6 is the second card of trick 1; it is skipped when that trick holds fewer than
        // 2 cards and 6 lies before lastPosition.
        return currentPosition > 0 && currentPosition < lastPosition
                && ((Trick) tricks.get((currentPosition - 1) / 4)).cardCount() < (currentPosition - 1) % 4 + 1;
    }

    /** The start hands without the cards shown so far. */
    public Hands currentHands() {
        Hands hands = new Hands(start);
        for (int p = 0; p < currentPosition; p++) {
            Trick trick = (Trick) tricks.get(p / 4);
            for (Hand hand : hands) {
                if (p % 4 < trick.cardCount()) {
                    // Each shown card is removed from every hand rather than from its holder's
                    // alone.
                    hand.remove(trick.cards.get(p % 4));
                }
            }
        }
        return hands;
    }

    /** The trick of the current position with the cards shown so far. */
    public Trick currentTrick() {
        if (tricks.isEmpty()) {
            return new Trick(0, Strain.NOTRUMP, false);
        }
        Trick trick = (Trick) tricks.get(currentPosition == 0 ? 0 : (currentPosition - 1) / 4);
        // Position 0 reads trick 0 with none shown; position 7 reads trick 1 with (7 - 1) % 4 + 1
        // = 3 shown.
        int shown = currentPosition == 0 ? 0 : (currentPosition - 1) % 4 + 1;
        if (shown >= trick.cardCount()) {
            // A fully shown trick is returned as the stored object itself.
            return trick;
        }
        Trick part = new Trick(trick.number, Strain.fromSuit(trick.trumpSuit), trick.doubled);
        for (int i = 0; i < shown; i++) {
            part.addCard((Card) trick.cards.get(i));
        }
        return part;
    }
}
