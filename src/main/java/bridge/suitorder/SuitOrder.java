/*
 * Ten fixed suit orderings, each of which turns a suit's index into that suit's position in a
 * sort, so that cards can be grouped by suit in that order.
 */
package bridge.suitorder;

import app.cards2.Suit;

public enum SuitOrder {
    CDSH, DCHS, HSDC, SHCD,
    CDHS, SHDC,
    CHSD, DSHC, HDCS, SCDH;

    /**
     * Looks up the suit's index in a five-slot table that belongs to this constant. Slots 0 to 3
     * hold the positions of the four suits, and slot 4 holds the value chosen by the flag. Any
     * index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    public int getSortValue(Suit suit, boolean suitAlwaysBlack)
    {
        // value for the index after the four suits: sorted last when the flag is set, else first
        final int jokerValue = suitAlwaysBlack ? 4 : -1;
        return switch (this) {
            case CDSH:
                // For example, a suit with index 2 sorts at position 3 under this order, and a
                // suit with index 3 sorts at position 2.
                int[] valuesA = {0,1,3,2,jokerValue};
                yield valuesA[suit.getIndex()];
            case DCHS:
                int[] valuesB = {1,0,2,3,jokerValue};
                yield valuesB[suit.getIndex()];
            case HSDC:
                int[] valuesC = {3,2,0,1,jokerValue};
                yield valuesC[suit.getIndex()];
            case SHCD:
                int[] valuesD = {2,3,1,0,jokerValue};
                yield valuesD[suit.getIndex()];
            case CDHS:
                int[] valuesE = {0,1,2,3,jokerValue};
                yield valuesE[suit.getIndex()];
            case SHDC:
                int[] valuesF = {3,2,1,0,jokerValue};
                yield valuesF[suit.getIndex()];
            case CHSD:
                int[] valuesG = {0,3,1,2,jokerValue};
                yield valuesG[suit.getIndex()];
            case DSHC:
                int[] valuesH = {3,0,2,1,jokerValue};
                yield valuesH[suit.getIndex()];
            case HDCS:
                int[] valuesI = {2,1,0,3,jokerValue};
                yield valuesI[suit.getIndex()];
            case SCDH:
                int[] valuesJ = {1,2,3,0,jokerValue};
                yield valuesJ[suit.getIndex()];
        };
    }
}
