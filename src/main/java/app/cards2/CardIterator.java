/*
 * Walks the cards in a SuitMasks by suit index 0 through 4, and by ascending rank index within
 * each suit. It shifts a private copy of the masks right and counts the shifts in rankIndex.
 */
package app.cards2;

import java.util.Arrays;
import java.util.Iterator;

final public class CardIterator implements Iterator {
    public final int[] masks;
    public int suitIndex;
    public int rankIndex;

    public CardIterator(final SuitMasks source) {
        // Works on a copy, so consuming these masks never alters the hand that created the
        // iterator.
        masks = Arrays.copyOf(source.masks, 5);
        suitIndex = 0;
        rankIndex = 0;
    }

    @Override
    public boolean hasNext() {
        // Stops on the next set bit and stays there, so calling hasNext again moves nothing.
        while (suitIndex < 5) {
            if (masks[suitIndex] == 0) {
                rankIndex = 0;
                ++suitIndex;
                continue;
            }
            while (true) {
                if ((masks[suitIndex] & 1) != 0) { return true; }
                masks[suitIndex] = masks[suitIndex] >> 1;
                ++rankIndex;
                continue;
            }
        }
        return false;
    }

    @Override
    public Object next() {
        Card nextCard = null;
        if (hasNext()) {
            nextCard = Card.get(rankIndex, suitIndex);
            ++rankIndex;
            masks[suitIndex] = masks[suitIndex] >> 1;
        }
        return nextCard;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
