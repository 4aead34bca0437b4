package com.briteren.android.cards.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

import app.dispatch.DispatchTask;

import cards.game.state.GameOverSettings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import s5.b0_2;

/**
 * Dialog preference for the computer levels. The list fields below are initialized after the
 * superclass constructor returns, so they can read the resources of the context passed to it.
 */
public class PlayerComputerLevelsPreference extends DialogPreference {
    public static final b0_2 LEVEL_PRESETS;

    static {
        // Seven presets, each four identical comma-separated codes. getAbbreviation relies on the
        // first character of each preset being its code.
        LEVEL_PRESETS = b0_2.m("1,1,1,1", "2,2,2,2", "3,3,3,3", "4,4,4,4", "5,5,5,5", "6,6,6,6", "C,C,C,C");
    }

    public String currentValue;
    public boolean hasValue;
    public final List abbreviatedLevels = Arrays.asList(this.s.getResources().getStringArray(R.array.abbreviated_computer_levels));
    public final List mainScreenLevels = Arrays.asList(this.s.getResources().getStringArray(R.array.main_screen_computer_levels));
    /**
     * appComponent is assigned in SpadesApplication.onCreate, so it is still null if this
     * preference is built before that finishes.
     */
    public final HashMap levelMap = SpadesApplication.appComponent.getPlayerNamesMap();
    public final List levelValues = Arrays.asList(this.s.getResources().getStringArray(R.array.computer_level_values));

    public static String getAbbreviation(GameOverSettings settings) {
        String levelCode = settings.getLevelCode();
        int i = LEVEL_PRESETS.indexOf(levelCode);
        // Only an exact match on a whole preset string counts. For example, "3,3,3,3" gives "3",
        // while "3,3,3,4" gives "CUSTOM".
        return i == -1 ? "CUSTOM" : ((String) LEVEL_PRESETS.get(i)).substring(0, 1);
    }

    public PlayerComputerLevelsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        c0 = new DispatchTask(15, this);
        i();
    }

    public final void updateValue(String newValue) {
        final boolean valueChanged = !TextUtils.equals(currentValue, newValue);
        // The first call always stores the value, even when it equals the current one; hasValue
        // tells that first store apart. TextUtils.equals treats two nulls as equal.
        if (valueChanged || !hasValue) {
            currentValue = newValue;
            hasValue = true;
            w(currentValue);

            // These calls run only on a real change, not on the first store of an equal value.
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
            newValue = e(currentValue);
        }
        else {
            newValue = (String) def;
        }

        updateValue(newValue);
    }

}
