/*
 * Settings activity that hosts preference fragments in one container under a toolbar. First launch
 * shows SpadesMainPreferencesFragment. Each preference that names a fragment replaces the current
 * screen and pushes a back-stack entry, and the up arrow pops these entries before finishing. The
 * title follows the open screen and survives recreation through ARG_TITLE in the saved state.
 */
package com.briteren.android.cards.preferences;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.briteren.android.spades.R;
import com.briteren.android.spades.preferences.SpadesMainPreferencesFragment;
import preferences.PreferencesActivityHolder;

public class MainPreferencesActivity extends AppCompatActivity 
implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

	public static final int DEFAULT_STATE = 0;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_toolbar_activity);
		
		Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
		setSupportActionBar(myToolbar);
		
		// On recreation the fragment manager restores the fragments itself, so only the title
		// needs restoring; adding a new fragment here would replace the restored screen.
		if (savedInstanceState == null) {
			/*
			 * If savedInstanceState == null, then it's being run for the first time. Hence, create the fragment.
			 */
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.content_container, new SpadesMainPreferencesFragment(), null);
			transaction.commit();
			
			setTitle(R.string.preference_screen_title);
			
		}
		else {
			setTitle(savedInstanceState.getCharSequence("ARG_TITLE"));
		}
		
		// A new listener is added on every onCreate.
		FragmentManager fragmentManager = getSupportFragmentManager();
		PreferencesActivityHolder backStackListener = new PreferencesActivityHolder(this);
		fragmentManager.addOnBackStackChangedListener(backStackListener);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that a sub-screen's title, set in onPreferenceStartFragment, is restored
		// instead of the default one.
		outState.putCharSequence("ARG_TITLE", getTitle());
	}
	
	@Override
	public final boolean onSupportNavigateUp() {
        // Pops one sub-screen if there is one; with an empty back stack it closes the activity.
        // Either way the event is reported as handled.
        boolean popped = getSupportFragmentManager().popBackStackImmediate();
        
        if (popped) {
            return true;
        }
        else {
        	finish();
	        return true;
        }

	}

	/**
	 * Opens the fragment class named by pref.getFragment(), passing pref.getExtras() as arguments
	 * (created empty if null), and pushes it onto the back stack so onSupportNavigateUp can pop it.
	 */
	@Override
	public final boolean onPreferenceStartFragment(PreferenceFragmentCompat caller,
			Preference pref) {
		final Bundle args;
		args = pref.getExtras();

		FragmentFactory fragmentFactory = getSupportFragmentManager().getFragmentFactory();
		getClassLoader();
		// FragmentFactory builds the fragment from its class name, so the named class needs a
		// public no-argument constructor.
		Fragment fragment = fragmentFactory.instantiate(getClassLoader(), pref.getFragment());

		fragment.setArguments(args);
		fragment.setTargetFragment(caller, 0);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content_container, fragment, null);
		// Add the transaction to the back stack.
		transaction.addToBackStack(null);
		transaction.commit();
		// This title is also what onSaveInstanceState stores under ARG_TITLE.
		setTitle(pref.getTitle());
		return true;
	}
	
}
