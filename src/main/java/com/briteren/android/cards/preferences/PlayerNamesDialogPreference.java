/*
 * Stores the players' names as one colon-separated string preference. It uses the same
 * persist-and-notify flow as the computer levels preference and builds its summary from the stored
 * names.
 */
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
     * Writes on the first call even without a change, so an initial value reaches storage;
     * listeners are notified only when the text actually differs.
     */
    public final void updateValue(String newValue) {
        final boolean valueChanged = !TextUtils.equals(value, newValue);
        if (valueChanged || !hasValue) {
            value = newValue;
            hasValue = true;
            persistString(value);

            if (valueChanged) {
                notifyDependencyChange(shouldDisableDependents());
                notifyChanged();
            }
        }
    }

    @Override
    public final Object onGetDefaultValue(TypedArray typedArray, int i) {
        return (String) typedArray.getString(i);
    }

    @Override
    public final void onSetInitialValue(boolean readPersistedValue, Object def) {
        String newValue;
        if (readPersistedValue) {
            newValue = getPersistedString(value);
        }
        else {
            newValue = (String) def;
        }

        updateValue(newValue);
    }

    @Override
    public final CharSequence getSummary() {
        String summary = "";
        String[] names = this.getPersistedString("").split(":");
        // Only exactly four names produce a summary: "a:b:c:d" fills the four placeholders, while
        // "a:b" or "a:b:c:" (split drops the trailing empty part) leaves it empty.
        if (names.length == 4) {
            summary = this.getContext().getString(R.string.player_names_dialog_preference_summary, names[0], names[1], names[2], names[3]);
        }
        return summary;
    }
}
