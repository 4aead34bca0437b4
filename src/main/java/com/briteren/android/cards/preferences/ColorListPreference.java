/*
 * List preference that shows a color swatch next to its title, taken from a ColorSwatches set
 * built from the entries. The swatch shown is the one at the persisted value's position among the
 * entry values.
 */
package com.briteren.android.cards.preferences;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import app.ui.EnumParser;
import preferences.ColorSwatches;
import com.briteren.android.spades.R;

public class ColorListPreference extends ListPreference {

    public ColorListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initColors(context, attrs);
    }

    public ColorListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors(context, attrs);
    }

    public ColorListPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
        initColors(context, attrs);
    }
    
    public ColorSwatches colorAdapter;
    
    public ImageView swatchView;
    
    public final void initColors(Context context, AttributeSet attrs) {
        // Built once from the entries present at construction, so swatch positions follow that
        // entry order.
        colorAdapter = new ColorSwatches(context, getEntries(), getEntryValues());
        
        setWidgetLayoutResource(R.layout.color_list_preference_widget);
        
        setIconSpaceReserved(false);
        
        setSummaryProvider(new EnumParser(19));
    }
    
    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        
        // Holds the most recently bound swatch view.
        swatchView = (ImageView) holder.findViewById(R.id.widget_square);
        
        // Set the color square view.
        int index = findIndexOfValue(getPersistedString(null));
        // A missing or unknown persisted value gives -1 from findIndexOfValue and falls back to
        // the first swatch.
        if (index < 0) {
            index = 0;
        }
        Drawable color = colorAdapter.getSwatch(index);
        swatchView.setImageDrawable(color);
    }

}
