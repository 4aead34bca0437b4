package preferences;

import androidx.fragment.app.FragmentManager;

import com.briteren.android.cards.preferences.MainPreferencesActivity;
import com.briteren.android.spades.R;

/**
 * Holds one MainPreferencesActivity, which is fixed at construction. Back at the top screen, the
 * title is the settings title again.
 */
public final class PreferencesActivityHolder implements FragmentManager.OnBackStackChangedListener {

	public final MainPreferencesActivity activity;

	public PreferencesActivityHolder(MainPreferencesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBackStackChanged() {
		if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
			activity.setTitle(R.string.preference_screen_title);
		}
	}
}
