/*
 * Caches a row's radio button, label and image, so a reused row skips findViewById.
 */
package preferences;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public final class ImageListViewHolder {

    public RadioButton radioButton;
    public TextView nameView;
    public ImageView imageView;
}
