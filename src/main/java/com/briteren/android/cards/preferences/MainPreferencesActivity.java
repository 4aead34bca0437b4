package com.briteren.android.cards.preferences;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

import com.briteren.android.spades.R;
import com.briteren.android.spades.preferences.SpadesMainPreferencesFragment;
import preferences.PreferencesActivityHolder;

import calsavo.n_2;

import java.util.ArrayList;

import y0.r_2;
import y0.s_2;

/**
 * Hosts the preference screens, pushing each nested screen onto the back stack with its own title.
 */
public class MainPreferencesActivity extends n_2 
implements r_2 {

	public static final int DEFAULT_STATE = 0;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_toolbar_activity);
		
		Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
		r(myToolbar);
		
		// On recreation the fragment is restored, and the title comes from ARG_TITLE saved in
		// onSaveInstanceState.
		if (savedInstanceState == null) {
			/*
			 * If savedInstanceState == null, then it's being run for the first time. Hence, create the fragment.
			 */
			BackStackRecord transaction = new BackStackRecord(m());
			transaction.k(R.id.content_container, new SpadesMainPreferencesFragment(), null);
			transaction.e(false);
			
			setTitle(R.string.preference_screen_title);
			
		}
		else {
			setTitle(savedInstanceState.getCharSequence("ARG_TITLE"));
		}
		
		// The list is created on demand; a new listener is added on every onCreate.
		FragmentManager fragmentManager = m();
		PreferencesActivityHolder backStackListener = new PreferencesActivityHolder(this);
		if (fragmentManager.k == null) {
			fragmentManager.k = new ArrayList<>();
		}
		fragmentManager.k.add(backStackListener);
		
		p().u(true);
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putCharSequence("ARG_TITLE", getTitle());
	}
	
	/**
	 * Pops one nested screen; with nothing left to pop it finishes. Always returns true.
	 */
	@Override
	public final boolean q() {
        boolean popped = m().popBackStackImmediate();
        
        if (popped) {
            return true;
        }
        else {
        	finish();
	        return true;
        }

	}

	/**
	 * Opens the fragment class named by pref.E, passing pref.F as arguments (created empty if
	 * null), and pushes it onto the back stack so q can pop it.
	 */
	public final void s(s_2 caller,
			Preference pref) {
		final Bundle args;
		if (pref.F == null) {
			pref.F = new Bundle();
		}
		args = pref.F;

		FragmentFactory fragmentFactory = m().getFragmentFactory();
		getClassLoader();
		Fragment fragment = fragmentFactory.a(pref.E);

		fragment.setArguments(args);
		fragment.b0(caller);
		BackStackRecord transaction = new BackStackRecord(m());
		transaction.k(R.id.content_container, fragment, null);
		// Add the transaction to the back stack.
		if (!transaction.h) {
			throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
		}
		transaction.g = true;
		transaction.i = null;
		transaction.e(false);
		setTitle(pref.g());
	}
	
}
