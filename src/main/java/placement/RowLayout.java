/*
 * Names the two row policies a hand layout can be configured with.
 */
package placement;

/**
 * Whether a hand may wrap into a second row.
 */
public enum RowLayout {
    ONE_ROW_ALWAYS,
    TWO_ROWS_WHEN_NEEDED
}
