package com.briteren.android.cards.preferences;

import com.briteren.android.spades.R;

import y0.s_2;

/**
 * Settings screen inflated from main_preferences_custom_ai.
 */
public class MainPreferencesCustomAiFragment extends s_2 {

	@Override
	public final void e0(String s) {
		g0(R.xml.main_preferences_custom_ai,s);
	}

}
