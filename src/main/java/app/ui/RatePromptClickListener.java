/*
 * Handles debounced clicks in two dialogs, selected by mode. Modes 0 and 1 come from the first
 * constructor, with a SharedPreferences editor as payload. Mode 0 logs "MayBeLater" and stamps the
 * prompt time, mode 1 logs "DoNotShowAgain" and sets that flag, and both then dismiss. The second
 * constructor fixes mode 2, which falls to the default branch; that branch saves the rules chosen
 * in a RulesRadioSelector, refreshes the main view and dismisses.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import app.cards.DebouncedClickListener;
import app.rules.RuleEntry;
import app.settings.GamePreferences;
import cards.game.state.GameStateChecks;
import com.briteren.android.spades.SpadesApplication;
import androidx.appcompat.app.AlertDialog;
import spades.ai.GameType;
import spades.ai.SpadesAiOptions;

public final class RatePromptClickListener extends DebouncedClickListener {
    public final int mode;
    public final Object payload;
    public final Dialog dialog;
    public final Context context;

    public RatePromptClickListener(androidx.fragment.app.FragmentActivity activity, SharedPreferences.Editor editor, AlertDialog alertDialogWrapper, int i) {
        this.mode = i;
        this.context = activity;
        this.payload = editor;
        this.dialog = alertDialogWrapper;
    }

    public RatePromptClickListener(RulesRadioSelector rulesRadioSelector, MainActivity2 mainActivity2, AlertDialog alertDialogWrapper) {
        this.mode = 2;
        this.payload = rulesRadioSelector;
        this.context = mainActivity2;
        this.dialog = alertDialogWrapper;
    }

    @Override // app.cards.DebouncedClickListener
    public final void onDebouncedClick(View view) {
        switch (this.mode) {
            case 0:
                RateUsPrefs.logRateUsEvent("MayBeLater");
                RateUsPrefs.setLastPromptDate((SharedPreferences.Editor) this.payload);
                this.dialog.dismiss();
                return;
            case 1:
                RateUsPrefs.logRateUsEvent("DoNotShowAgain");
                RateUsPrefs.setDontShowAgain((SharedPreferences.Editor) this.payload);
                this.dialog.dismiss();
                return;
            default:
                RulesRadioSelector rulesRadioSelector = (RulesRadioSelector) this.payload;
                // Only two radio rows are scanned, and the first checked one wins. Its slot number
                // is the row index plus one, so the second row gives slot 2.
                for (int i = 0; i < 2; i++) {
                    if (((RadioButton) rulesRadioSelector.rootView.findViewById(RulesRadioSelector.radioButtonIds[i])).isChecked()) {
                        String obj = ((EditText) rulesRadioSelector.rootView.findViewById(RulesRadioSelector.editTextIds[i])).getText().toString();
                        int i2 = i + 1;
                        AppPreferences appPreferences = SpadesApplication.appComponent;
                        SpadesAiOptions spadesAiOptions = ((GamePreferences) appPreferences).loadSettings();
                        // The preset game type is derived from the stored preset and the slot. It
                        // is written back into the options and also saved as the gameType
                        // preference string.
                        GameType presetGameType = GameStateChecks.fromPreset(spadesAiOptions.presetType, i2);
                        spadesAiOptions.presetType = (GameType) presetGameType;
                        // The RuleEntry pairs the slot with the text typed into that row's
                        // EditText and with the updated options.
                        appPreferences.saveCustomOption(new RuleEntry(i2, obj, spadesAiOptions, true));
                        ((GamePreferences) appPreferences).prefs.edit().putString("gameType", presetGameType.toString()).apply();
                        ((MainActivity2) this.context).refreshMainView();
                        this.dialog.dismiss();
                        return;
                    }
                }
                rulesRadioSelector.getClass();
                // Reached only when neither radio button is checked.
                throw new IllegalStateException();
        }
    }
}
