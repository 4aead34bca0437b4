/*
 * Immutable holder of a label together with a rank and a count.
 */
package app.ui;

public final class SelectionValue
{
    public final int rank;
    public final int count;
    public final String label;

    public SelectionValue (String label, int rank, int count)
    {
        this.rank = rank;
        this.count = count;
        this.label = label;
    }
}
