/*
 * Preference fragment whose O0 callback loads the more-UI-settings preference XML for the given
 * root key.
 */
package com.briteren.android.cards.preferences;

import android.os.Bundle;

import b.s.f_2;

import com.briteren.android.spades.R;

public class MainPreferencesMoreUiSettingsFragment extends f_2
{
	@Override
	public void O0(Bundle savedInstanceState, String rootKey)
	{
		Q0(R.xml.main_preferences_more_ui_settings, rootKey);
	}
}
