/*
 * Keeps four computer levels as one comma-separated string preference and supplies its own summary
 * text. updateValue is the single path that stores a value: onSetInitialValue passes it either the
 * persisted string or the XML default, and it persists the value and notifies listeners.
 * provideSummary reads the persisted string back. When all four seats share a level it shows one
 * main-screen label, and otherwise it shows a per-seat list. The static getAbbreviation maps a
 * game settings label to one preset character or to "CUSTOM".
 */
package com.briteren.android.cards.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;
import androidx.preference.Preference;

import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

import cards.game.state.GameOverSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.google.common.collect.ImmutableList;

/**
 * Dialog preference for the computer levels. The list fields below are initialized after the
 * superclass constructor returns, so they can read the resources of the context passed to it.
 * It provides its own summary.
 */
public class PlayerComputerLevelsPreference extends DialogPreference implements Preference.SummaryProvider {
    /**
     * Seven presets, each giving all four seats one level; provideSummary treats "C" as the custom
     * level.
     */
    public static final ImmutableList LEVEL_PRESETS;

    static {
        LEVEL_PRESETS = ImmutableList.of("1,1,1,1", "2,2,2,2", "3,3,3,3", "4,4,4,4", "5,5,5,5", "6,6,6,6", "C,C,C,C");
    }

    public String currentValue;
    public boolean hasValue;
    public final List abbreviatedLevels = Arrays.asList(getContext().getResources().getStringArray(R.array.abbreviated_computer_levels));
    public final List mainScreenLevels = Arrays.asList(getContext().getResources().getStringArray(R.array.main_screen_computer_levels));
    /**
     * Read from SpadesApplication.appComponent during construction, so the preference must be
     * created after the application's onCreate has set that field.
     */
    public final HashMap levelMap = SpadesApplication.appComponent.getPlayerNamesMap();
    public final List levelValues = Arrays.asList(getContext().getResources().getStringArray(R.array.computer_level_values));

    /**
     * For a label of "4,4,4,4", indexOf returns 3 and the result is "4"; any label not exactly
     * equal to a preset, such as "1,2,1,2", gives "CUSTOM".
     */
    public static String getAbbreviation(GameOverSettings settings) {
        String levelCode = settings.label;
        int i = LEVEL_PRESETS.indexOf(levelCode);
        return i == -1 ? "CUSTOM" : ((String) LEVEL_PRESETS.get(i)).substring(0, 1);
    }

    public PlayerComputerLevelsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSummaryProvider(this);
    }

    /**
     * Persists on the first call even without a change, so an initial value reaches storage;
     * listeners and dependents hear only of real changes.
     */
    public final void updateValue(String newValue) {
        final boolean valueChanged = !TextUtils.equals(currentValue, newValue);
        if (valueChanged || !hasValue) {
            currentValue = newValue;
            hasValue = true;
            persistString(currentValue);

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
            newValue = getPersistedString(currentValue);
        }
        else {
            newValue = (String) def;
        }

        updateValue(newValue);
    }

    @Override
    public final CharSequence provideSummary(Preference preference) {
        PlayerComputerLevelsPreference pref = this;
        ImmutableList levelPresets = com.briteren.android.cards.preferences.PlayerComputerLevelsPreference.LEVEL_PRESETS;
        String levels = pref.getPersistedString("");
        String[] parts = levels.split(",");
        int i = 1;
        int allSame;
        // allSame ends as 1 when every part equals the first, as with "5,5,5,5", and as 0 at the
        // first mismatch; for "5,5,2,5" the loop stops at the third part.
        for (;;) {
            if (i >= parts.length) {
                allSame = 1;
                break;
            } else if (!parts[0].equals(parts[i])) {
                allSame = 0;
                break;
            } else {
                i = i + 1;
            }
        }
        CharSequence sequence;
        if (allSame != 0) {
            String first = levels.split(",")[0];
            boolean custom = "C".equals(first);
            List mainLevels = pref.mainScreenLevels;
            // Numeric levels index mainScreenLevels at level minus one, so "3,3,3,3" shows entry
            // 2, while "C,C,C,C" shows the second-to-last entry.
            sequence = (CharSequence) mainLevels.get(
                    custom ? mainLevels.size() - 2 : Integer.valueOf(first).intValue() - 1);
        } else {
            ArrayList list = new ArrayList<>();
            if (!levels.isEmpty()) {
                for (String part : levels.split(",")) {
                    // The index found in levelValues is reused in abbreviatedLevels, so the two
                    // resource arrays must keep the same order.
                    int indexOf = pref.levelValues.indexOf(part);
                    list.add((String) pref.abbreviatedLevels.get(indexOf));
                }
            }
            // Arguments alternate seat name and abbreviation for north, east, south and west,
            // matching the order of the four stored parts.
            Object[] os = new Object[8];
            HashMap levelMap = pref.levelMap;
            os[0] = levelMap.get(app.cards2.Direction.NORTH);
            os[1] = list.get(0);
            os[2] = levelMap.get(app.cards2.Direction.EAST);
            os[3] = list.get(1);
            os[4] = levelMap.get(app.cards2.Direction.SOUTH);
            os[5] = list.get(2);
            os[6] = levelMap.get(app.cards2.Direction.WEST);
            os[7] = list.get(3);
            sequence = pref.getContext().getString(R.string.custom_level_dialog_preference_summary, os);
        }
        return sequence;
    }
}
