/*
 * Builds each row of the image choice list from a list of ImageListItem objects: a label, a
 * drawable looked up by name at runtime, and a radio button that shows whether that item is
 * selected. Rows are inflated once and then reused through an ImageListViewHolder kept in the
 * view's tag. Each bind attaches a ChoiceClickListener that carries the row position and this
 * adapter.
 */
package preferences;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.briteren.android.spades.R;

import app.ui.ChoiceClickListener;

import java.util.List;

public final class ImageListAdapter extends ArrayAdapter {

    public final ImageListPreferenceDialog owner;
    public final Context context;
    public final int layoutId;
    public final List items;

    public ImageListAdapter(ImageListPreferenceDialog owner, Context context, List list) {
        super(context, R.layout.image_list_preference_list_item, list);
        this.owner = owner;
        this.context = context;
        this.layoutId = R.layout.image_list_preference_list_item;
        this.items = list;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        ImageListViewHolder holder = null;
        // A null view means there is no row to reuse, so the layout is inflated and its child
        // views are cached in a new holder. Otherwise the holder stored in the tag is reused.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            view = inflater.inflate(layoutId, viewgroup, false);
            holder = new ImageListViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.imageName);
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            holder.radioButton = (RadioButton) view.findViewById(R.id.radioButton);
            view.setTag(holder);
        } else {
            holder = (ImageListViewHolder) view.getTag();
        }

        holder.nameView.setText(((ImageListItem) items.get(i)).label);
        Resources resources = context.getResources();
        String name = ((ImageListItem) items.get(i)).imageName;
        // getIdentifier turns the stored image name into a drawable id in this app's package, and
        // returns 0 when no drawable has that name.
        int drawableId = resources.getIdentifier(name, "drawable", context.getPackageName());
        holder.imageView.setImageResource(drawableId);
        holder.radioButton.setChecked(((ImageListItem) items.get(i)).selected);
        // The listener is set again on every bind, so a reused row reports the position it now
        // shows.
        view.setOnClickListener(new ChoiceClickListener(i, 2, this));

        return view;
    }
}
