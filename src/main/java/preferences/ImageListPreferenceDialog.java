package preferences;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.ListPreference;

import com.google.android.gms.internal.ads.om0;
import com.briteren.android.cards.preferences.ImageListPreference;
import com.briteren.android.spades.R;

import java.util.ArrayList;

import y0.p;

/**
 * List preference dialog that pairs each entry with an image named in imageNames.
 */
public class ImageListPreferenceDialog extends p {

    public int selectedIndex;
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public ArrayList items;

    @Override
    public final void C(Bundle bundle) {
        super.C(bundle);

        // On first creation the state comes from the preference, and both k0 and l0 must be
        // non-null. After recreation it comes from the keys written in N.
        if (bundle == null) {
            ListPreference preference = (ListPreference) g0();
            if ((preference.k0 == null) || (preference.l0 == null)) {
                throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
            }
            selectedIndex = preference.C(preference.m0);
            entries = preference.k0;
            entryValues = preference.l0;
        } else {
            // Falls back to 0 when the key is absent.
            selectedIndex = bundle.getInt("ListPreferenceDialogFragment.index", 0);
            entries = bundle.getCharSequenceArray("ListPreferenceDialogFragment.entries");
            entryValues = bundle.getCharSequenceArray("ListPreferenceDialogFragment.entryValues");
        }
    }

    @Override
    public final void N(Bundle bundle) {
        super.N(bundle);
        // These keys must match the ones read in C, or restored state comes back empty.
        bundle.putInt("ListPreferenceDialogFragment.index", selectedIndex);
        bundle.putCharSequenceArray("ListPreferenceDialogFragment.entries", entries);
        bundle.putCharSequenceArray("ListPreferenceDialogFragment.entryValues", entryValues);
    }

    @Override
    public final void j0(boolean positive) {
        // items is built only in k0, so if that never ran there is no selection to read.
        if (items == null) {
            return;
        }

        // items holds one element per k0 entry, in the same order. The first selected item wins,
        // and nothing is stored if none is selected. The value is stored only when a(...) returns
        // true.
        for (int i = 0; i < ((ListPreference) g0()).k0.length; i++) {
            if (((ImageListItem) items.get(i)).selected) {
                String selectedValue = ((ListPreference) g0()).l0[i].toString();
                ListPreference preference = (ListPreference) g0();
                if (preference.a(selectedValue)) {
                    preference.E(selectedValue);
                }
                break;
            }
        }
    }

    @Override
    public final void k0(om0 builder2) {
        builder2.l(R.string.generic_cancel, null);
        builder2.m(null, null);
        CharSequence[] entries = ((ListPreference) g0()).k0;
        String[] entryValues = ((ImageListPreference) g0()).imageNames;
        // Labels and image names are paired by index, so the lengths must match before any row is
        // built.
        if ((entries == null) || (entryValues == null) || (entries.length != entryValues.length)) {
            throw new IllegalStateException("ListPreference requires an entries array and an entry values array which are both the same length");
        }
        String currentValue = ((ListPreference) g0()).m0;
        items = new ArrayList();
        for (int i = 0; i < entries.length; ++i) {
            // The item whose l0 value equals m0 starts selected. A null m0 throws here.
            boolean selected = currentValue.equals(((ListPreference) g0()).l0[i].toString());
            ImageListItem item = new ImageListItem(entries[i], entryValues[i], selected);
            items.add(item);
        }

        Context context = q();
        ImageListAdapter adapter = new ImageListAdapter(this, context, items);
        builder2.h(adapter, null);
    }
}
