package preferences;

import com.briteren.android.cards.preferences.MainPreferencesActivity;

/**
 * Holds one MainPreferencesActivity, which is fixed at construction.
 */
public final class PreferencesActivityHolder {

	public final MainPreferencesActivity activity;

	public PreferencesActivityHolder(MainPreferencesActivity activity) {
		this.activity = activity;
	}
}
