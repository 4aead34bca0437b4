package app.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.z2_2;

import com.google.android.gms.internal.ads.yr;
import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

/**
 * caseIndex 0 opens the save-custom-rules dialog, 1 starts a new game after asking if a saved game
 * exists, and any other value starts a new game at once.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final MainActivity2 activity;

    public MenuClickListener(MainActivity2 activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch(caseIndex) {
            case 0: {
                // dialog for saving the current rules as a custom option
                SaveCustomRulesDialog saveDialog = new SaveCustomRulesDialog();
                b5.b_2 builder = new b5.b_2(activity);
                builder.J(saveDialog.view = activity.getLayoutInflater().inflate(R.layout.save_custom_game_rule_settings_dialog, null));
                e.k_2 dialog = builder.g();
                // Back presses and outside touches do nothing, so only the cancel and save buttons
                // close the dialog.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().clearFlags(2);  // no dimming behind the dialog
                // A transparent window background lets the layout's own background show.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                yr customOptions = SpadesApplication.preferences.loadCustomOptions();
                // Fields 0 and 1 are filled from indexes 1 and 2. Index 0 is the default custom
                // option that storeIfCustomGame writes.
                for (int i = 0; i < 2; i++) {
                    TextView nameView = (EditText) saveDialog.view.findViewById(SaveCustomRulesDialog.NAME_FIELD_IDS[i]);
                    nameView.setText(customOptions.a(i + 1).displayName);
                }
                for (int i = 0; i < 2; i++) {
                    ((RadioButton) saveDialog.view.findViewById(SaveCustomRulesDialog.SLOT_BUTTON_IDS[i])).setOnClickListener(new SlotSelectListener(i, 0, saveDialog));
                }
                for (int i = 0; i < 2; i++) {
                    EditText nameField = (EditText) saveDialog.view.findViewById(SaveCustomRulesDialog.NAME_FIELD_IDS[i]);
                    nameField.setOnFocusChangeListener(new NameFocusListener(saveDialog, i));
                    nameField.addTextChangedListener(new z2_2(2, saveDialog));
                }
                // The first slot starts selected, so saving without a choice uses it.
                saveDialog.select(0);
                saveDialog.view.findViewById(R.id.save_custom_game_rules_dialog_cancel_button)
                        .setOnClickListener(new DismissDialogListener(dialog));
                saveDialog.view.findViewById(R.id.save_custom_game_rules_dialog_save_button)
                        .setOnClickListener(new SaveRulesListener(saveDialog, activity, dialog));
                dialog.show();
                return;
            }
            case 1: {
                // Cleared on both paths, before any dialog is shown.
                activity.pendingRequest = null;
                // ask before replacing a saved game
                if (PreferenceManager.getDefaultSharedPreferences(SpadesApplication.getAppContext())
                        .getString("gameJson", null) != null) {
                    b5.b_2 builder = new b5.b_2(activity);
                    builder.I(R.string.prompt_new_game_title);
                    builder.A(R.string.prompt_new_game_message);
                    builder.z(false);
                    builder.F(R.string.generic_yes, new NewGameConfirmListener(activity, 0));
                    builder.C(R.string.generic_no, new DeclineListener(0));
                    Dialog dialog = builder.g();
                    // No cancel path: the user must answer yes or no.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    SpadesApplication.preferences.clearSavedGame();
                    activity.startNewGame();
                }
                return;
            }
            default:
                activity.startNewGame();
                return;
        }
    }
}
