/*
 * Copies a HandSortType's five settings into final fields once, at construction, so
 * SuitOrderResolver and ComparatorAdapter read plain fields instead of record accessors.
 */
package bridge.suitorder;

import app.cards2.Strain;

/**
 * The hand sort settings that SuitOrderResolver reads: whether red and black suits alternate, the
 * configured suit order, where trumps go and the trump strain; also the rank order within a suit.
 */
public final class HandSorter {
    public final boolean alternateColors;
    public final SuitOrder suitOrder;
    public final SortMode sortMode;
    public final Strain trump;
    /**
     * ComparatorAdapter reads this to flip its rank comparison for HIGH_LOW.
     */
    public final RankSortOrder rankOrder;

    public HandSorter(HandSortType sortType) {
        this.alternateColors = sortType.alternateColors();
        this.suitOrder = sortType.suitOrder();
        this.sortMode = sortType.sortMode();
        this.trump = sortType.trump();
        this.rankOrder = sortType.rankOrder();
    }
}
