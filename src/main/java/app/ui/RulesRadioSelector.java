package app.ui;

import android.view.View;
import android.widget.RadioButton;

import com.briteren.android.spades.R;

/// Radio button helper for rules dialog
///   Enforces a mutually exclusive selection of two radio buttons (one and two)
///   with two associated edit text boxes (one and two).
public final class RulesRadioSelector {
    public static final int[] radioButtonIds =
        {R.id.save_custom_game_rules_dialog_radio_button_one,
            R.id.save_custom_game_rules_dialog_radio_button_two};

    public static final int[] editTextIds =
        {R.id.save_custom_game_rules_dialog_edit_text_one,
            R.id.save_custom_game_rules_dialog_edit_text_two};

    // Layout holding the buttons (to get references)
    public View rootView;

    // Checks only the radio button at the given index
    public final void checkRadioButton(int currentFocus) {
        // The bound of 2 matches both id arrays. An index outside 0..1 leaves both buttons
        // unchecked. rootView must be set before this is called.
        for (int i = 0; i < 2; i++) {
            ((RadioButton)rootView.findViewById(radioButtonIds[i])).
                setChecked(i == currentFocus);
        }
    }
}
