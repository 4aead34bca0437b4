/*
 * Handles clicks for buttons on MainActivity2 and picks the action by the case index fixed at
 * construction. Case 0 builds a dialog for saving the current rules into one of two custom slots,
 * fills the names from the stored custom options and wires radio buttons, name fields and buttons
 * to their listeners. Case 1 starts a new game, asking first when a saved game exists. Any other
 * index starts a game straight away.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.rules.CustomOptions;
import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

public final class MenuClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final MainActivity2 activity;

    public MenuClickListener(MainActivity2 activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The index never changes after construction, so each listener instance always runs the
        // same branch.
        switch(caseIndex) {
            case 0: {
                // dialog for saving the current rules as a custom option
                RulesRadioSelector saveDialog = new RulesRadioSelector();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(saveDialog.rootView = activity.getLayoutInflater().inflate(R.layout.save_custom_game_rule_settings_dialog, null));
                AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().clearFlags(2);  // no dimming behind the dialog
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // Slots 1 and 2 fill the two name fields, hence i + 1; slot 0 holds the default
                // options and is not offered in this dialog.
                CustomOptions customOptions = SpadesApplication.appComponent.loadCustomOptions();
                for (int i = 0; i < 2; i++) {
                    TextView nameView = (EditText) saveDialog.rootView.findViewById(RulesRadioSelector.editTextIds[i]);
                    nameView.setText(customOptions.get(i + 1).name);
                }
                for (int i = 0; i < 2; i++) {
                    ((RadioButton) saveDialog.rootView.findViewById(RulesRadioSelector.radioButtonIds[i])).setOnClickListener(new ChoiceClickListener(i, 0, saveDialog));
                }
                for (int i = 0; i < 2; i++) {
                    EditText nameField = (EditText) saveDialog.rootView.findViewById(RulesRadioSelector.editTextIds[i]);
                    // Each name field gets its own focus listener carrying its row index, so
                    // focusing a field can act on the matching row.
                    nameField.setOnFocusChangeListener(new DeferredFocusListener(saveDialog, i));
                }
                // The first slot starts selected before the dialog is shown.
                saveDialog.checkRadioButton(0);
                saveDialog.rootView.findViewById(R.id.save_custom_game_rules_dialog_cancel_button)
                        .setOnClickListener(new DismissOnClickListener(dialog));
                saveDialog.rootView.findViewById(R.id.save_custom_game_rules_dialog_save_button)
                        .setOnClickListener(new RatePromptClickListener(saveDialog, activity, dialog));
                dialog.show();
                return;
            }
            case 1: {
                // Cleared before either branch runs, whether the prompt appears or the game starts
                // at once.
                activity.dealSequenceId = null;
                // ask before replacing a saved game
                if (PreferenceManager.getDefaultSharedPreferences(SpadesApplication.getAppContext())
                        .getString("gameJson", null) != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.prompt_new_game_title);
                    builder.setMessage(R.string.prompt_new_game_message);
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.generic_yes, new SettingsDialogClickListener(activity, 0));
                    builder.setNegativeButton(R.string.generic_no, new NeutralDialogClickListener(0));
                    Dialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    // With no saved game there is nothing to confirm, so the game is cleared and
                    // started directly.
                    SpadesApplication.appComponent.clearSavedGame();
                    activity.startGameFromSequence();
                }
                return;
            }
            default:
                // Any other index starts a game with no saved-game check and without clearing
                // dealSequenceId.
                activity.startGameFromSequence();
                return;
        }
    }
}
