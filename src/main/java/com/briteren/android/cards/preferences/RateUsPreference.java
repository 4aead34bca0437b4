/*
 * Settings entry that, on tap, records through RateUsPrefs in the "RateUsManager" preferences that
 * the rating prompt is not to be shown again, then opens the store listing.
 */
package com.briteren.android.cards.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import androidx.preference.Preference;

import app.ui.RateUsLauncher;
import app.ui.RateUsPrefs;

public class RateUsPreference extends Preference {
    public RateUsPreference(Context context) {
        super(context, null);
    }

    public RateUsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RateUsPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    @Override
    public final void onClick() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences = getContext().getSharedPreferences("RateUsManager", 0);
        RateUsPrefs.setDontShowAgain(preferences.edit());

        RateUsLauncher.openStoreListing(getContext());
    }
}
