/*
 * An immutable pixel point; subtraction returns a new Point and leaves both operands unchanged.
 */
package geometry;

/**
 * A point in pixels.
 */
public final class Point {
    public final int x;
    public final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * This point seen from origin, the same as subtract(origin).
     */
    public Point relativeTo(Point origin) {
        return subtract(origin);
    }

    public Point subtract(Point other) {
        // For example, (5, 7) minus (2, 3) gives (3, 4).
        return new Point(x - other.x, y - other.y);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
