/*
 * Edits four player names that are stored as one colon-separated string. onBindDialogView splits
 * the preference's value into the north, east, south and west text fields in that order. A
 * positive close joins the four fields back together with colons and passes the result to the
 * preference's updateValue.
 */
package preferences;

import android.view.View;
import android.widget.TextView;

import com.briteren.android.cards.preferences.PlayerNamesDialogPreference;
import com.briteren.android.spades.R;

import androidx.preference.PreferenceDialogFragmentCompat;

public class PlayerNamesDialog extends PreferenceDialogFragmentCompat {

    public static final int[] editTextIds = new int[]{R.id.player_names_dialog_preference_north_edit_text, R.id.player_names_dialog_preference_east_edit_text, R.id.player_names_dialog_preference_south_edit_text, R.id.player_names_dialog_preference_west_edit_text};
    public View dialogView;

    @Override
    public final boolean needInputMethod() {
        return true;
    }

    @Override
    public final void onBindDialogView(View view) {
        super.onBindDialogView(view);
        dialogView = view;
        String value = ((PlayerNamesDialogPreference) getPreference()).value;

        if (value != null) {
            // Names are stored colon-separated in north, east, south, west order.
            String[] names = value.split(":");

            // A value with fewer than four parts fills only the leading fields, and parts after
            // the fourth are ignored. For example, "A:B" sets only north and east.
            for (int i = 0; i < 4; ++i) {
                if (i < names.length) {
                    int id = editTextIds[i];
                    TextView editText = (TextView) dialogView.findViewById(id);
                    editText.setText(names[i]);
                }
            }
        }
    }

    @Override
    public final void onDialogClosed(boolean positive) {
        if (positive) {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < 4; ++i) {
                int id = editTextIds[i];
                builder.append(((TextView) dialogView.findViewById(id)).getText());
                // No colon follows the west field, so four names give three separators, as in
                // "A:B:C:D".
                if (id != editTextIds[3]) {
                    builder.append(":");
                }
            }

            String value = builder.toString();
            ((PlayerNamesDialogPreference) getPreference()).updateValue(value);
        }
    }
}
