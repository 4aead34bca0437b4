package bridge.suitorder;

import app.cards2.Strain;

/**
 * The hand sort settings: rank order, suit order, where trumps go, the trump strain and whether
 * red and black suits alternate. Equal settings sort alike.
 */
public record HandSortType(RankSortOrder rankOrder, SuitOrder suitOrder, SortMode sortMode, Strain trump, boolean alternateColors) {
}
