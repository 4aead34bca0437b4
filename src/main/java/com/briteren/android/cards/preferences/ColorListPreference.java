package com.briteren.android.cards.preferences;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.ListPreference;

import app.ui.EnumParser;
import game.stats.ReportHelper;
import com.briteren.android.spades.R;

import y0.d0_2;

/**
 * List preference that shows a colour swatch for the current choice.
 */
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
    
    public ReportHelper colorAdapter;
    
    public ImageView swatchView;
    
    public final void initColors(Context context, AttributeSet attrs) {
        // Built once per instance during construction, from the entry arrays held at that moment.
        colorAdapter = new ReportHelper(context, k0, l0, 12, 0);
        
        W = R.layout.color_list_preference_widget;
        
        if (S) {
            S = false;
            i();
        }
        
        c0 = new EnumParser(19);
        i();
    }
    
    @Override
    public final void m(d0_2 holder) {
        super.m(holder);
        
        swatchView = (ImageView) holder.q(R.id.widget_square);
        
        // Set the color square view.
        int index = C(e(null));
        // A value not found in the list gives a negative index and falls back to the first swatch.
        if (index < 0) {
            index = 0;
        }
        Drawable color = colorAdapter.getSwatch(index);
        swatchView.setImageDrawable(color);
    }

}
