/*
 * List preference that shows a drawable beside its title, chosen by the current value. The
 * drawable names come from a text-array attribute read at construction, one per entry value and in
 * the same order. They are resolved by name to resource ids each time the row is bound.
 */
package com.briteren.android.cards.preferences;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import com.briteren.android.spades.R;

import java.util.Arrays;

public class ImageListPreference extends ListPreference {

    public ImageListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initImages(context, attrs);
    }

    public ImageListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initImages(context, attrs);
    }

    public ImageListPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
        initImages(context, attrs);
    }

    public String[] imageNames;

    public final void initImages(Context context, AttributeSet attrs) {

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ImageListPreference, 0, 0);

        CharSequence[] entryImages;
        try {
            // Index 0 is the first attribute of the ImageListPreference styleable; the attribute
            // must be set in XML, since the loop below needs a non-null array.
            entryImages = a.getTextArray(0);
        } finally {
            a.recycle();
        }

        imageNames = new String[entryImages.length];
        for (int i = 0; i < entryImages.length; i++) {
            imageNames[i] = entryImages[i].toString();
        }

        setWidgetLayoutResource(R.layout.image_list_preference_widget_layout);

        setIconSpaceReserved(false);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        String key = this.getValue();

        // Set the image for the ImageView.

        ImageView imageView = (ImageView) holder.findViewById(R.id.image);

        Context context = imageView.getContext();
        Resources res = context.getResources();

        // A value not found among the entry values, including null, gives -1 and shows the first
        // image; imageNames must be at least as long as the entry values.
        int index = Arrays.asList(getEntryValues()).indexOf(key);
        String background = imageNames[index == -1 ? 0 : index];
        // getIdentifier resolves the name against this app's drawables and returns 0 when nothing
        // matches.
        int id = res.getIdentifier(background, "drawable", context.getPackageName());

        imageView.setImageResource(id);

    }

}
