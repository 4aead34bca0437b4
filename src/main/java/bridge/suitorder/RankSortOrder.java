/*
 * Two directions; ComparatorAdapter negates its rank comparison for HIGH_LOW.
 */
package bridge.suitorder;

/** Rank order within a suit when a hand is sorted. */
public enum RankSortOrder {
    LOW_HIGH,
    HIGH_LOW
}
