/*
 * Base for settings screens. While resumed, it listens for shared preference changes; on resume
 * and on each change it shows either the hands option or the points game-over option, and it drops
 * the ad choice entry once ads are removed. Each change also reloads the game settings and passes
 * them to storeIfCustomGame. The app's custom preference dialogs open under one shared tag, so
 * only one can be open at a time.
 */
package com.briteren.android.cards.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import app.ui.AdType;
import app.ui.AppPreferences;
import com.briteren.android.spades.SpadesApplication;
import cards.game.state.GameEndMode;
import preferences.ColorListPreferenceDialog;
import preferences.ImageListPreferenceDialog;
import preferences.PlayerComputerLevelsDialog;
import preferences.PlayerNamesDialog;
import app.settings.GamePreferences;

public abstract class AbstractSettingsFragment extends PreferenceFragmentCompat implements
SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stops listening for preference changes; pairs with the registration in onResume.
     */
    @Override
    public final void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits callbacks to the time the screen is
        // visible. The refresh reads the file named package name plus "_preferences", which is the
        // name Android gives default shared preferences.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        Context context = requireContext();
        refreshPreferences(context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE));
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        PreferenceDialogFragmentCompat dialogFragment = null;

        // Throws IllegalStateException if the fragment is not attached, before any dialog is
        // built.
        requireActivity();

        // If a dialog with the shared tag is already showing, a second tap does nothing rather
        // than stacking another dialog.
        if (getParentFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG) != null) {
            return;
        }

        if (preference instanceof ImageListPreference) {
            dialogFragment = new ImageListPreferenceDialog();
            Bundle bundle = new Bundle(1);
            bundle.putString("key", preference.getKey());
            dialogFragment.setArguments(bundle);
        } else if (preference instanceof PlayerNamesDialogPreference) {
            dialogFragment = new PlayerNamesDialog();
            Bundle bundle = new Bundle(1);
            bundle.putString("key", preference.getKey());
            dialogFragment.setArguments(bundle);
        } else if (preference instanceof ColorListPreference) {
            dialogFragment = new ColorListPreferenceDialog();
            Bundle bundle = new Bundle(1);
            bundle.putString("key", preference.getKey());
            dialogFragment.setArguments(bundle);
        } else if (preference.getKey().equals("customBackgroundType")) {
            dialogFragment = new app.preferences.ColorListPreferenceDialog();
            Bundle bundle = new Bundle(1);
            bundle.putString("key", preference.getKey());
            dialogFragment.setArguments(bundle);
        } else if (preference instanceof PlayerComputerLevelsPreference) {
            dialogFragment = new PlayerComputerLevelsDialog();
            Bundle bundle = new Bundle(1);
            bundle.putString("key", preference.getKey());
            dialogFragment.setArguments(bundle);
        }
        
        // Each custom dialog receives the preference key as its "key" argument and this fragment
        // as its target; other preference types fall back to the library's built-in dialogs.
        if (dialogFragment != null) {
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(getParentFragmentManager(), DIALOG_FRAGMENT_TAG);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    /**
     * Called on resume and when a shared preference changes.
     */
    public void refreshPreferences(SharedPreferences prefs) {
        
        // Show or hide the hands count, point count options.
        final AppPreferences w = SpadesApplication.appComponent;
        Preference handsToGameOverPref = findPreference("handsToGameOver");
        // Both options must exist on this screen; settings screens without them skip the toggle.
        if (handsToGameOverPref != null && findPreference("pointsToGameOver") != null) {
            String gameOverModeString = prefs.getString("gameOverChoice",
                    GameEndMode.NUMBER_OF_POINTS.toString());
            // valueOf throws IllegalArgumentException if the stored string names no GameEndMode
            // constant; when the key is unset, the NUMBER_OF_POINTS default applies.
            GameEndMode gameOverModeEnum = GameEndMode.valueOf(gameOverModeString);

            // Points mode shows only the points target; every other mode shows only the hands
            // count.
            if (gameOverModeEnum == GameEndMode.NUMBER_OF_POINTS) {
                findPreference("handsToGameOver").setVisible(false);
                findPreference("pointsToGameOver").setVisible(true);
            } else {
                findPreference("handsToGameOver").setVisible(true);
                findPreference("pointsToGameOver").setVisible(false);
            }

        }

        // Hide AdChoice if they've chosen to remove ads.
        Preference adChoice = findPreference("adChoice");
        if (adChoice != null) {
            PreferenceGroup moreUiSettingsInner = (PreferenceGroup) findPreference("moreUISettings");
            if (moreUiSettingsInner != null) {
                // If adChoice sits in this group, removing it makes later findPreference calls
                // return null, so later refreshes skip this step.
                if (w.getAdChoice() == AdType.REMOVE_ADS) {
                    // Remove adChoice from the group, then refresh the displayed list.
                    moreUiSettingsInner.removePreference(adChoice);
                }
            }
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences p, String key) {
        refreshPreferences(p);

        AppPreferences w = SpadesApplication.appComponent;
        // Runs after the refresh, so the visible options update first. The app component is cast
        // to GamePreferences to load the full settings, which storeIfCustomGame then receives.
        w.storeIfCustomGame(((GamePreferences) w).loadSettings());
    }

    /**
     * Used by both the lookup and the show call in onDisplayPreferenceDialog; matching on it is
     * what limits a screen to one open dialog.
     */
    private static final String DIALOG_FRAGMENT_TAG = "DIALOG_FRAGMENT_TAG";

}
