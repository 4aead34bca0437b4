/*
 * Settings screen that only loads the custom AI preferences from their XML resource, with no
 * listeners or checks of its own.
 */
package com.briteren.android.cards.preferences;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.briteren.android.spades.R;

public class MainPreferencesCustomAiFragment extends PreferenceFragmentCompat {

	@Override
	public final void onCreatePreferences(Bundle savedInstanceState, String s) {
		setPreferencesFromResource(R.xml.main_preferences_custom_ai,s);
	}

}
