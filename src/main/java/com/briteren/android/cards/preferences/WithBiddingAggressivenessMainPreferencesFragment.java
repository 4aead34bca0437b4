/*
 * Reuses the main preferences fragment but overrides getPreferenceXmlRes, as a final method, to
 * return a different preferences XML resource.
 */
package com.briteren.android.cards.preferences;

public class WithBiddingAggressivenessMainPreferencesFragment extends MainPreferencesFragment {
    @Override
    public final int getPreferenceXmlRes() {
        return com.briteren.android.spades.R.xml.main_preferences_section_computer_players_bidding_aggressiveness;
    }
}
