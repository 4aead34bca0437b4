package preferences;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.briteren.android.cards.preferences.ImageListPreference;
import com.briteren.android.spades.R;

import java.util.ArrayList;

/**
 * List preference dialog that pairs each entry with an image named in imageNames.
 */
public class ImageListPreferenceDialog extends PreferenceDialogFragmentCompat {

    public int selectedIndex;
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public ArrayList items;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // On first creation the state comes from the preference, and both its entries and values
        // must be non-null. After recreation it comes from the keys written in onSaveInstanceState.
        if (bundle == null) {
            ListPreference preference = (ListPreference) getPreference();
            if ((preference.getEntries() == null) || (preference.getEntryValues() == null)) {
                throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
            }
            selectedIndex = preference.findIndexOfValue(preference.getValue());
            entries = preference.getEntries();
            entryValues = preference.getEntryValues();
        } else {
            // Falls back to 0 when the key is absent.
            selectedIndex = bundle.getInt("ListPreferenceDialogFragment.index", 0);
            entries = bundle.getCharSequenceArray("ListPreferenceDialogFragment.entries");
            entryValues = bundle.getCharSequenceArray("ListPreferenceDialogFragment.entryValues");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys must match the ones read in onCreate, or restored state comes back empty.
        bundle.putInt("ListPreferenceDialogFragment.index", selectedIndex);
        bundle.putCharSequenceArray("ListPreferenceDialogFragment.entries", entries);
        bundle.putCharSequenceArray("ListPreferenceDialogFragment.entryValues", entryValues);
    }

    @Override
    public final void onDialogClosed(boolean positive) {
        // items is built only in onPrepareDialogBuilder, so if that never ran there is no
        // selection to read.
        if (items == null) {
            return;
        }

        // items holds one element per entry, in the same order. The first selected item wins,
        // and nothing is stored if none is selected. The value is stored only when
        // callChangeListener(...) returns true.
        for (int i = 0; i < ((ListPreference) getPreference()).getEntries().length; i++) {
            if (((ImageListItem) items.get(i)).selected) {
                String selectedValue = ((ListPreference) getPreference()).getEntryValues()[i].toString();
                ListPreference preference = (ListPreference) getPreference();
                if (preference.callChangeListener(selectedValue)) {
                    preference.setValue(selectedValue);
                }
                break;
            }
        }
    }

    @Override
    public final void onPrepareDialogBuilder(AlertDialog.Builder builder2) {
        builder2.setNegativeButton(R.string.generic_cancel, null);
        builder2.setPositiveButton(null, null);
        CharSequence[] entries = ((ListPreference) getPreference()).getEntries();
        String[] entryValues = ((ImageListPreference) getPreference()).imageNames;
        // Labels and image names are paired by index, so the lengths must match before any row is
        // built.
        if ((entries == null) || (entryValues == null) || (entries.length != entryValues.length)) {
            throw new IllegalStateException("ListPreference requires an entries array and an entry values array which are both the same length");
        }
        String currentValue = ((ListPreference) getPreference()).getValue();
        items = new ArrayList();
        for (int i = 0; i < entries.length; ++i) {
            // The item whose value equals the current value starts selected. With no current
            // value, none does.
            boolean selected = ((ListPreference) getPreference()).getEntryValues()[i].toString().equals(currentValue);
            ImageListItem item = new ImageListItem(entries[i], entryValues[i], selected);
            items.add(item);
        }

        Context context = requireContext();
        ImageListAdapter adapter = new ImageListAdapter(this, context, items);
        builder2.setAdapter(adapter, null);
    }
}
