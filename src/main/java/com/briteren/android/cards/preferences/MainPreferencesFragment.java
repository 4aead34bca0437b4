/*
 * Top settings screen built from five XML sections; when it stops, the stored game settings are
 * sent to the AI wrapper for validation. If the wrapper's reply differs from the settings' option
 * string, the validated values are copied into the settings, a toast informs the user, and the
 * result is stored and applied. The two nested screens share the base class's change handling.
 */
package com.briteren.android.cards.preferences;

import android.content.Context;
import android.os.Bundle;

import app.ui.AppPreferences;
import cardui.MessageToast;
import app.cards.SeatSide;
import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;
import com.briteren.spades.ai.SpadesCppAiWrapper;
import app.settings.GamePreferences;
import spades.ai.SpadesAiOptions;

/**
 * Top settings screen. Each time onStop runs, it checks the stored settings against the AI wrapper's
 * validation.
 */
public class MainPreferencesFragment extends AbstractSettingsFragment {

    @Override
    public final void onStop() {
        super.onStop();
        final AppPreferences w = SpadesApplication.appComponent;

        SpadesAiOptions pSettings = ((GamePreferences) w).loadSettings();
        
        SpadesCppAiWrapper cppAiWrapper = new SpadesCppAiWrapper();
        // The request is the "val|" prefix plus the option string; the reply must use the same
        // option-string format, since it is parsed back with the SpadesAiOptions constructor.
        String validationRequest = "val|" + pSettings.toOptionString();

        String validated = cppAiWrapper.getResponse(validationRequest);
        
        // Plain string comparison: any difference in the reply, even in formatting, counts as a
        // change.
        boolean changed = !validated.equals(pSettings.toOptionString());
        
        if (changed) {
            // Copy the validated values into the current settings.
            SpadesAiOptions validatedSettings = new SpadesAiOptions(validated);
            
            // Only the fields listed here take the validated values; every other field of
            // pSettings keeps what loadSettings returned.
            pSettings.specialMode = validatedSettings.specialMode;
            pSettings.bagRule = validatedSettings.bagRule;
            pSettings.minimumBidRule = validatedSettings.minimumBidRule;
            pSettings.enableBags = validatedSettings.enableBags;
            pSettings.tenBonusRuleSetting = validatedSettings.tenBonusRuleSetting;
            pSettings.undertrickPenalty = validatedSettings.undertrickPenalty;
            pSettings.nilZeroRule = validatedSettings.nilZeroRule;
            pSettings.deckVariant = validatedSettings.deckVariant;
            
            pSettings.blindNilMode = validatedSettings.blindNilMode;
            pSettings.pa = validatedSettings.pa;
            
            pSettings.ying = validatedSettings.ying;
            pSettings.showTricks = validatedSettings.showTricks;
            
            pSettings.leadRule = validatedSettings.leadRule;
            pSettings.scoreTarget = validatedSettings.scoreTarget;
            
            pSettings.tenBagAdjust = validatedSettings.tenBagAdjust;
            pSettings.fiveBagsPenalty = validatedSettings.fiveBagsPenalty;
            pSettings.extraRuleEnabled = validatedSettings.extraRuleEnabled;
            
        }
        if (changed) {
            // Settings were adjusted: show an informational toast, then save them.
            Context c = requireContext();
            MessageToast.show(c,
                    c.getString(R.string.settings_adjusted_toast_message),
                    SeatSide.BOTTOM);
            
            // Stored before being applied, and only when something changed, so unchanged settings
            // cause no writes.
            w.storeIfCustomGame(pSettings);
            w.applyGameSettings(pSettings);
        }
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String s) {
        // setPreferencesFromResource sets the root from the first file, and each
        // addPreferencesFromResource appends its section after it, so this call order is the
        // on-screen order.
        setPreferencesFromResource(R.xml.main_preferences,s);
        addPreferencesFromResource(R.xml.main_preferences_section_computer_players);
        addPreferencesFromResource(R.xml.main_preferences_section_learning_features);
        addPreferencesFromResource(R.xml.main_preferences_section_user_interface);
        addPreferencesFromResource(R.xml.main_preferences_section_briteren);
    }

    /**
     * Public and static with an implicit no-argument constructor, so FragmentFactory can create it
     * by class name.
     */
    public static class MoreUiSettingsFragment extends AbstractSettingsFragment {
        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String s) {
            setPreferencesFromResource(R.xml.main_preferences_more_ui_settings, s);
        }
    }
    
    public static class HandSortTypeSettingsFragment extends AbstractSettingsFragment {
        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String s) {
            setPreferencesFromResource(R.xml.main_preferences_hand_sort_type_settings, s);
        }
    }
    
}
