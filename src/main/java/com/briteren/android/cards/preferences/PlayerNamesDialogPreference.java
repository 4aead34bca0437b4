package com.briteren.android.cards.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.briteren.android.spades.R;

public class PlayerNamesDialogPreference extends DialogPreference {
    public String value;
    public boolean hasValue;

    public PlayerNamesDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Same store rule as the levels preference: the first call always stores, and later calls
     * store only when the value differs (null equals null).
     */
    public final void updateValue(String newValue) {
        final boolean valueChanged = !TextUtils.equals(value, newValue);
        if (valueChanged || !hasValue) {
            value = newValue;
            hasValue = true;
            w(value);

            // These calls are skipped when the first store repeats the existing value.
            if (valueChanged) {
                j(z());
                i();
            }
        }
    }

    @Override
    public final Object q(TypedArray typedArray, int i) {
        return (String) typedArray.getString(i);
    }

    @Override
    public final void u(Object def, boolean readPersistedValue) {
        String newValue;
        if (readPersistedValue) {
            newValue = e(value);
        }
        else {
            newValue = (String) def;
        }

        updateValue(newValue);
    }

    @Override
    public final CharSequence f() {
        String summary = "";
        // A summary appears only for exactly four colon-separated names, such as "A:B:C:D".
        // String.split drops trailing empty parts, so "A:B:C:" yields three parts and an empty
        // summary.
        String[] names = this.e("").split(":");
        if (names.length == 4) {
            summary = this.s.getString(R.string.player_names_dialog_preference_summary, names[0], names[1], names[2], names[3]);
        }
        return summary;
    }
}
