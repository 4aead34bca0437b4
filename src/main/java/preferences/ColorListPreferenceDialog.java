package preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreferenceDialogFragmentCompat;

import com.briteren.android.cards.preferences.ColorListPreference;
import com.briteren.android.spades.R;

import app.dialogs.ChoiceItemListener;

/**
 * Shows the color choices and saves the picked entry value when the dialog closes with a positive
 * result.
 */
public class ColorListPreferenceDialog extends ListPreferenceDialogFragmentCompat {

    public static final int DEFAULT_INDEX = 0;

    public ColorSwatches adapter;
    public int selectedIndex;
    public LayoutInflater inflater;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        inflater = LayoutInflater.from(context);
        adapter = new ColorSwatches(context, ((ColorListPreference) getPreference()).getEntries(), ((ColorListPreference) getPreference()).getEntryValues());
    }

    @Override
    public final void onDialogClosed(boolean positive) {
        // selectedIndex stays -1 until a pick is made, so a positive close without a pick stores
        // nothing and never indexes the values with -1.
        if (positive && (selectedIndex >= 0)) {
            onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            ColorListPreference pref = (ColorListPreference) getPreference();
            pref.setValue(pref.getEntryValues()[selectedIndex].toString());
        }
    }

    @Override
    public final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        builder.setNegativeButton(R.string.generic_cancel, null);
        builder.setPositiveButton(null, null);
        ColorListPreference pref = (ColorListPreference) getPreference();
        int index = pref.findIndexOfValue(pref.getValue());
        // A negative result from findIndexOfValue falls back to entry 0, so the listener always gets a valid
        // starting index.
        if (index < 0) {
            index = DEFAULT_INDEX;
        }

        ChoiceItemListener listener = new ChoiceItemListener(this, index, 1);

        // Reset on every build so a pick from an earlier showing is not reused.
        selectedIndex = -1;
        builder.setAdapter(listener, (dialog, which) -> {
                // Stores the tapped row first, so the dialog's own positive-button handling (-1)
                // applies that row.
                selectedIndex = which;
                // The dialog is dismissed only after the selection has been applied.
                onClick(dialog, -1);
                dialog.dismiss();
        });
    }
}
