/*
 * An immutable rectangle whose width and height are derived once in the constructor.
 */
package geometry;

/**
 * A rectangle in pixels; right and bottom are exclusive, so width is right - left.
 */
public final class Bounds {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int width;
    public final int height;

    public Bounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // For example, left 10 and right 30 give width 20. Nothing is checked, so right less than
        // left gives a negative width.
        this.width = right - left;
        this.height = bottom - top;
    }

    public Bounds(int left, int top, BitmapSize size) {
        // The size is added to the corner, so a 40x20 size at (5, 5) reaches (45, 25).
        this(left, top, left + size.width, top + size.height);
    }

    public Point getCenter() {
        // Integer division rounds toward zero, so left 10 and right 31 give a center x of 20.
        return new Point((left + right) / 2, (top + bottom) / 2);
    }

    /**
     * The top left corner.
     */
    public Point toPoint() {
        return new Point(left, top);
    }

    @Override
    public String toString() {
        return "[" + left + ", " + top + " - " + right + ", " + bottom + "]";
    }
}
