/*
 * Edits a comma-separated value of computer levels in north, east, south, west order.
 * onBindDialogView splits the preference's current value into spinner positions and fills five
 * spinners from the level labels with one entry removed. It then shows either the four seat rows
 * or one shared row, depending on whether all four positions match. A positive close reads the
 * same-level check box and writes either the shared spinner's level or each seat's own level.
 * dialogView is set in onBindDialogView, and getSpinner, getSelectedLevel and setSameLevelMode all
 * need it, so they must run after that bind.
 */
package preferences;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.briteren.android.cards.preferences.PlayerComputerLevelsPreference;
import com.briteren.android.spades.R;

import app.ads.SharedUtils;

import app.cards2.Direction;

import app.ui.textinput.CheckBoxClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.preference.PreferenceDialogFragmentCompat;

public class PlayerComputerLevelsDialog extends PreferenceDialogFragmentCompat {

    public static final int DEFAULT_LEVEL = 0;
    public View dialogView;
    public List levelLabels;

    @Override
    public final void onBindDialogView(View view) {
        super.onBindDialogView(view);
        dialogView = view;
        List levels = Arrays.asList(this.requireContext().getResources().getStringArray(R.array.abbreviated_computer_levels));
        levelLabels = Arrays.asList(this.requireContext().getResources().getStringArray(R.array.computer_level_values));
        int[] spinnerIndexes = new int[4];
        // The stored value needs at least four comma-separated parts, because level[0] through
        // level[3] are read below.
        String[] level = (((PlayerComputerLevelsPreference) this.getPreference()).currentValue.split(","));

        spinnerIndexes[0] = ((PlayerComputerLevelsPreference) this.getPreference()).levelValues.indexOf(level[0]);
        spinnerIndexes[1] = ((PlayerComputerLevelsPreference) this.getPreference()).levelValues.indexOf(level[1]);
        spinnerIndexes[2] = ((PlayerComputerLevelsPreference) this.getPreference()).levelValues.indexOf(level[2]);
        spinnerIndexes[3] = ((PlayerComputerLevelsPreference) this.getPreference()).levelValues.indexOf(level[3]);

        // The entry removed here is the label at the position where "CUSTOM" appears in
        // levelLabels, so custom cannot be picked from any spinner.
        ArrayList allButCustom = new ArrayList(levels);
        allButCustom.remove(levelLabels.indexOf("CUSTOM"));

        // There are five spinners: the four seats at indexes 0 to 3 and the shared spinner at
        // index 4, matching the id order in getSpinner.
        for (int i = 0; i < 5; ++i) {
            Spinner spinner = getSpinner(i);
            // android.R.layout.simple_spinner_item
            ArrayAdapter adapter = new ArrayAdapter(this.requireContext(), 17367048, allButCustom);
            // android.R.layout.simple_spinner_dropdown_item
            adapter.setDropDownViewResource(17367049);
            spinner.setAdapter(adapter);
        }

        // The seat spinners are positioned, and the same-level spinner at north's level.
        for (int i = 0; i < 4; ++i) {
            Spinner spinner = getSpinner(i);
            spinner.setSelection(spinnerIndexes[i]);
        }
        getSpinner(4).setSelection(spinnerIndexes[0]);

        Context context = this.requireContext();
        ((TextView) view.findViewById(R.id.custom_level_dialog_north_title)).setText(context.getString(R.string.custom_level_dialog_north, new Object[]{getPlayerName(Direction.NORTH)}));
        ((TextView) view.findViewById(R.id.custom_level_dialog_east_title)).setText(context.getString(R.string.custom_level_dialog_east, new Object[]{getPlayerName(Direction.EAST)}));
        ((TextView) view.findViewById(R.id.custom_level_dialog_south_title)).setText(context.getString(R.string.custom_level_dialog_south, new Object[]{getPlayerName(Direction.SOUTH)}));
        ((TextView) view.findViewById(R.id.custom_level_dialog_west_title)).setText(context.getString(R.string.custom_level_dialog_west, new Object[]{getPlayerName(Direction.WEST)}));

        // Determine whether we are using the same levels, to render the initial layout.
        boolean allSameLevel = true;
        int defaultValue = spinnerIndexes[0];

        // For example, positions 2,2,2,2 keep allSameLevel true and the dialog opens in shared
        // mode, while 2,2,1,2 stops at east and shows the four seat rows.
        for (int i = 1; i < 4; ++i) {
            if (spinnerIndexes[i] != defaultValue) {
                allSameLevel = false;
                break;
            }
        }

        this.setSameLevelMode(allSameLevel);

        View checkBox = view.findViewById(R.id.custom_level_dialog_same_level_check_box);
        checkBox.setOnClickListener(new CheckBoxClickListener(8, this));
    }

    @Override
    public final void onDialogClosed(boolean positive) {
        if (positive) {
            // The check box as the user leaves it decides which spinners supply the value,
            // whatever mode the dialog opened in.
            boolean allSameLevel = ((CheckBox) dialogView.findViewById(R.id.custom_level_dialog_same_level_check_box)).isChecked();
            String value = "";

            if (allSameLevel) {
                // Only the shared spinner at index 4 is read here, and the four seat spinners are
                // ignored.
                String northLevel = getSelectedLevel(4);
                value = SharedUtils.appendTwo(new StringBuilder().append(northLevel).append(",").append(northLevel).append(",").append(northLevel), ",", northLevel);
            } else {
                // The order must match the split in onBindDialogView: north, east, south, west.
                value = getSelectedLevel(0) + "," + getSelectedLevel(1) + "," + getSelectedLevel(2) + "," + getSelectedLevel(3);
            }

            ((PlayerComputerLevelsPreference) this.getPreference()).updateValue(value);
        }
    }

    public final String getPlayerName(Direction direction) {
        // Looks up the seat's display name in the preference's levelMap. The result is cast to
        // String, so the value mapped to that direction must be a String.
        return (String) ((PlayerComputerLevelsPreference) this.getPreference()).levelMap.get(direction);
    }

    public final Spinner getSpinner(int index) {
        // Indexes 0 to 3 are north, east, south and west, and index 4 is the shared spinner. Any
        // other index throws ArrayIndexOutOfBoundsException.
        int[] spinnerIds = new int[]{R.id.spinner_north, R.id.spinner_east, R.id.spinner_south, R.id.spinner_west, R.id.spinner_same_level};
        return (Spinner) dialogView.findViewById(spinnerIds[index]);
    }

    public final String getSelectedLevel(int index) {
        Spinner spinner = getSpinner(index);
        int position = spinner.getSelectedItemPosition();
        // The spinner position is used directly as an index into levelLabels, the
        // computer_level_values array, so the spinner order has to follow that array.
        return (String) levelLabels.get(position);
    }

    public final void setSameLevelMode(boolean on) {
        // 8 is View.GONE and 0 is View.VISIBLE. In shared mode the four seat rows are hidden and
        // the shared row is shown, and otherwise the reverse. The check box is also set so that it
        // matches the mode shown.
        int uniqueVisibility = on ? 8 : 0;
        int commonVisibility = on ? 0 : 8;
        dialogView.findViewById(R.id.custom_level_dialog_north_row).setVisibility(uniqueVisibility);
        dialogView.findViewById(R.id.custom_level_dialog_south_row).setVisibility(uniqueVisibility);
        dialogView.findViewById(R.id.custom_level_dialog_east_row).setVisibility(uniqueVisibility);
        dialogView.findViewById(R.id.custom_level_dialog_west_row).setVisibility(uniqueVisibility);
        dialogView.findViewById(R.id.custom_level_dialog_all_same_row).setVisibility(commonVisibility);
        ((CheckBox) dialogView.findViewById(R.id.custom_level_dialog_same_level_check_box)).setChecked(on);
    }

}
