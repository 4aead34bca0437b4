/*
 * One choice row, holding a display label, a drawable name and a changeable selected flag.
 */
package preferences;

public final class ImageListItem {

    public final CharSequence label;
    public final String imageName;
    public boolean selected;

    public ImageListItem(CharSequence label, String imageName, boolean selected) {
        this.label = label;
        this.imageName = imageName;
        this.selected = selected;
    }
}
