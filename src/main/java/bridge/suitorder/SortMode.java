package bridge.suitorder;

/** Identifies the method by which the sort order is determined. */
public enum SortMode {
    /**
     * SuitOrderResolver switches on these exhaustively, so a new constant needs a case there.
     */
    RIGHT,
    LEFT,
    SUIT_SORT_ORDER // uses the configured suit order
}
