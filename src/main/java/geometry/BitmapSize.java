/*
 * Immutable pixel dimensions; toString prints them as, for example, 640x480, and neither value is
 * checked.
 */
package geometry;

/**
 * A width and height in pixels.
 */
public final class BitmapSize {
    public final int width;
    public final int height;

    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
