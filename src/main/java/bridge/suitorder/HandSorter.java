package bridge.suitorder;

import app.cards2.Strain;

/**
 * The hand sort settings that SuitOrderResolver reads: whether red and black suits alternate, the
 * configured suit order, where trumps go and the trump strain.
 */
public final class HandSorter {
    public final boolean alternateColors;
    public final SuitOrder suitOrder;
    public final SortMode sortMode;
    public final Strain trump;

    public HandSorter(boolean alternateColors, SuitOrder suitOrder, SortMode sortMode, Strain trump) {
        this.alternateColors = alternateColors;
        this.suitOrder = suitOrder;
        this.sortMode = sortMode;
        this.trump = trump;
    }
}
