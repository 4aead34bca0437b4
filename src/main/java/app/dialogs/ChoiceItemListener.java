/*
 * Adapts a ListPreference's entries into dialog rows, each with a name, an optional image and a
 * radio button. The dialog fragment passed in supplies both the entries and, for kind 1, the
 * swatches. A tap on a row is handed to a ChoiceClickListener.
 */
package app.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.briteren.android.spades.R;

import app.ui.ChoiceClickListener;
import preferences.ColorListPreferenceDialog;

/**
 * The rows of a list preference's dialog: each entry with a radio button, checked at
 * checkedIndex. Kind 1 (the colour theme dialog) shows each entry's swatch; kind 2 (the custom
 * background dialog) shows none. A tap on a row goes to ChoiceClickListener kind 1 or 3.
 */
public final class ChoiceItemListener extends ArrayAdapter<CharSequence> {
    public final PreferenceDialogFragmentCompat target;
    public final int checkedIndex;
    public final int kind;

    public ChoiceItemListener(PreferenceDialogFragmentCompat target, int checkedIndex, int kind) {
        // The row layout is the one inflated in getView. The target's preference must be a
        // ListPreference, or the cast throws.
        super(target.requireContext(), R.layout.image_list_preference_list_item, ((ListPreference) target.getPreference()).getEntries());
        this.target = target;
        this.checkedIndex = checkedIndex;
        this.kind = kind;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as is. Every field is set again below, so nothing from its last
        // position is left over.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.image_list_preference_list_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.imageName)).setText(getItem(position));
        ImageView swatch = view.findViewById(R.id.image);
        if (kind == 1) {
            // Kind 1 requires the target to be a ColorListPreferenceDialog, whose adapter gives
            // the swatch for this position.
            swatch.setImageDrawable(((ColorListPreferenceDialog) target).adapter.getSwatch(position));
        } else {
            swatch.setVisibility(View.GONE);
        }
        ((RadioButton) view.findViewById(R.id.radioButton)).setChecked(position == checkedIndex);
        // Kind 1 maps to listener kind 1 and every other kind maps to 3. The listener gets the
        // row's position and this adapter.
        view.setOnClickListener(new ChoiceClickListener(position, kind == 1 ? 1 : 3, this));
        return view;
    }
}
