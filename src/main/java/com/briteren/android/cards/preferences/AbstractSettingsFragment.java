package com.briteren.android.cards.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import app.ui.AdType;
import app.ui.AppPreferences;
import background.CustomBackgroundDialog;
import com.briteren.android.spades.SpadesApplication;
import cards.game.state.GameEndMode;
import preferenceui.ColorListPreferenceDialog;
import preferences.ImageListPreferenceDialog;
import preferences.PlayerComputerLevelsDialog;
import preferences.PlayerNamesDialog;
import app.settings.GamePreferences;

import y0.p;
import y0.s_2;
import y0.v_2;

/**
 * Base for settings screens. It refreshes dependent preferences on change and opens the custom
 * dialog for custom preference types.
 */
public abstract class AbstractSettingsFragment extends s_2 implements
SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stops listening for preference changes; pairs with the registration in M.
     */
    @Override
    public final void K() {
        n0.b().unregisterOnSharedPreferenceChangeListener(this);
        V = true;
    }

    @Override
    public final void M() {
        V = true;
        n0.b().registerOnSharedPreferenceChangeListener(this);
        // Refreshes from the "<package>_preferences" file so changes made while not listening are
        // reflected.
        Context context = q();
        refreshPreferences(context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE));
    }

    @Override
    public final void e(Preference preference) {
        p dialogFragment = null;

        o();

        // Returns early if a dialog with this tag is already present, so two dialogs never stack.
        if (J.findFragmentByTag(DIALOG_FRAGMENT_TAG) != null) {
            return;
        }

        // Each custom type gets a one-entry bundle holding its key. Type checks run in order, and
        // the customBackgroundType key check comes before PlayerComputerLevelsPreference.
        if (preference instanceof ImageListPreference) {
            dialogFragment = new ImageListPreferenceDialog();
            Bundle bundle = new Bundle(1);
            bundle.putString("key", preference.C);
            dialogFragment.setArguments(bundle);
        } else if (preference instanceof PlayerNamesDialogPreference) {
            dialogFragment = new PlayerNamesDialog();
            Bundle bundle = new Bundle(1);
            bundle.putString("key", preference.C);
            dialogFragment.setArguments(bundle);
        } else if (preference instanceof ColorListPreference) {
            dialogFragment = new ColorListPreferenceDialog();
            Bundle bundle = new Bundle(1);
            bundle.putString("key", preference.C);
            dialogFragment.setArguments(bundle);
        } else if (preference.C.equals("customBackgroundType")) {
            dialogFragment = new CustomBackgroundDialog();
            Bundle bundle = new Bundle(1);
            bundle.putString("key", preference.C);
            dialogFragment.setArguments(bundle);
        } else if (preference instanceof PlayerComputerLevelsPreference) {
            dialogFragment = new PlayerComputerLevelsDialog();
            Bundle bundle = new Bundle(1);
            bundle.putString("key", preference.C);
            dialogFragment.setArguments(bundle);
        }
        
        if (dialogFragment != null) {
            dialogFragment.b0(this);
            dialogFragment.f0(J, DIALOG_FRAGMENT_TAG);
        } else {
            // Preferences with no custom dialog fall back to the base handling.
            super.e(preference);
        }
    }

    /**
     * Called on resume and when a shared preference changes.
     */
    public void refreshPreferences(SharedPreferences prefs) {
        
        // Show or hide the hands count, point count options.
        final AppPreferences w = SpadesApplication.appComponent;
        Preference handsToGameOverPref = d0("handsToGameOver");
        // Runs only on screens that contain both preferences. A missing gameOverChoice counts as
        // NUMBER_OF_POINTS; an unknown string makes valueOf throw IllegalArgumentException.
        if (handsToGameOverPref != null && d0("pointsToGameOver") != null) {
            String gameOverModeString = prefs.getString("gameOverChoice",
                    GameEndMode.NUMBER_OF_POINTS.toString());
            GameEndMode gameOverModeEnum = GameEndMode.valueOf(gameOverModeString);

            // The two preferences are always set to opposite values, chosen by game-over mode.
            if (gameOverModeEnum == GameEndMode.NUMBER_OF_POINTS) {
                d0("handsToGameOver").x(false);
                d0("pointsToGameOver").x(true);
            } else {
                d0("handsToGameOver").x(true);
                d0("pointsToGameOver").x(false);
            }

        }

        // Hide AdChoice if they've chosen to remove ads.
        Preference adChoice = d0("adChoice");
        // Nothing happens unless both adChoice and the moreUISettings group exist on this screen.
        if (adChoice != null) {
            PreferenceGroup moreUiSettingsInner = (PreferenceGroup) d0("moreUISettings");
            if (moreUiSettingsInner != null) {
                if (w.getAdChoice() == AdType.REMOVE_ADS) {
                    // Remove adChoice from the group, then refresh the displayed list.
                    synchronized (moreUiSettingsInner) {
                        adChoice.B();
                        if (adChoice.Z == moreUiSettingsInner) {
                            adChoice.Z = null;
                        }
                        if (moreUiSettingsInner.g0.remove(adChoice)) {
                            String key = adChoice.C;
                            if (key != null) {
                                moreUiSettingsInner.e0.put(key, adChoice.d());
                                moreUiSettingsInner.f0.removeCallbacks(moreUiSettingsInner.l0);
                                moreUiSettingsInner.f0.post(moreUiSettingsInner.l0);
                            }
                            if (moreUiSettingsInner.j0) {
                                adChoice.p();
                            }
                        }
                    }
                    // Removing the pending callback before posting collapses repeated refreshes
                    // into one queued sync.
                    v_2 adapter = moreUiSettingsInner.X;
                    if (adapter != null) {
                        Handler handler = adapter.h;
                        Runnable syncRunnable = adapter.i;
                        handler.removeCallbacks(syncRunnable);
                        handler.post(syncRunnable);
                    }
                }
            }
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences p, String key) {
        // Refreshes first, then reloads settings and applies ensureCustomGameType on every changed
        // key.
        refreshPreferences(p);

        AppPreferences w = SpadesApplication.appComponent;
        w.ensureCustomGameType(((GamePreferences) w).loadSettings());
    }

    private static final String DIALOG_FRAGMENT_TAG = "DIALOG_FRAGMENT_TAG";

}
