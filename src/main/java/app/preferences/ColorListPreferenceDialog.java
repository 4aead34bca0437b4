/*
 * Shows a ListPreference as a tappable list with only a cancel button, and commits the choice as
 * soon as an item is tapped. onPrepareDialogBuilder resets selectedIndex to -1 and installs the
 * adapter. A tap stores the index, records a positive click and dismisses, so onDialogClosed runs
 * with positiveResult true. applySelection then either starts a helper activity for the
 * custom-image entry, or deletes the stored custom image and saves the entry value.
 */
package app.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.briteren.android.cards.preferences.custombackground.CustomBackgroundTypePreferenceHelperActivity;

import app.ui.BackgroundSource;
import app.dialogs.ChoiceItemListener;

import java.io.File;

public class ColorListPreferenceDialog extends PreferenceDialogFragmentCompat
{

    /**
     * Holds -1 until an item is tapped, which is how onDialogClosed tells a cancel from a choice.
     */
    public int selectedIndex;
    public LayoutInflater inflater;

    public static final int NO_INDEX = 0;

    /**
     * Display labels of the backing preference; throws ClassCastException if it is not a
     * ListPreference.
     */
    public static CharSequence[] getEntries(ColorListPreferenceDialog cvd)
    {
        return ((ListPreference)cvd.getPreference()).getEntries();
    }

    @Override
    public final void onCreate(Bundle onCreate)
    {
        super.onCreate(onCreate);
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public final void onDialogClosed(boolean positiveResult)
    {
        if (selectedIndex >= 0)
        {
            if (positiveResult)
            {
                applySelection(selectedIndex);
            }
            ListPreference listpreference = (ListPreference)getPreference();
            // selectedIndex must be a valid index into the entry values.
            String s = listpreference.getEntryValues()[selectedIndex].toString();
            if (listpreference.callChangeListener(s))
            {
                listpreference.setValue(s);
            }
        }
    }

    @Override
    public final void onPrepareDialogBuilder(AlertDialog.Builder onprepareDialogBuilder)
    {
        onprepareDialogBuilder.setNegativeButton(com.briteren.android.spades.R.string.generic_cancel, null);
        onprepareDialogBuilder.setPositiveButton(null, null);
        // An unset key reads as an empty string, and findIndexOfValue gives -1 when no entry value
        // matches.
        int i = ((ListPreference)getPreference()).findIndexOfValue(PreferenceManager.getDefaultSharedPreferences(getContext()).getString(getPreference().getKey(), ""));
        ChoiceItemListener choiceItemListener = new ChoiceItemListener(this, i, 2);
        selectedIndex = -1;
        // -1 is DialogInterface.BUTTON_POSITIVE: tapping row 2 sets selectedIndex to 2, marks the
        // positive button and dismisses, and onDialogClosed(true) then calls applySelection(2).
        onprepareDialogBuilder.setAdapter(choiceItemListener, (dialog, which) -> {
                selectedIndex = which;
                onClick(dialog, -1);
                dialog.dismiss();
        });
    }

    public final void applySelection(int i)
    {
        onClick(getDialog(), -1);
        // Compared with the enum's string form, so the entry value must match that text exactly.
        if (((ListPreference)getPreference()).getEntryValues()[i].equals(BackgroundSource.USE_CUSTOM_IMAGE.toString()))
        {
            // Custom image: let the helper activity pick it.
            Intent intent = new Intent(getContext(), CustomBackgroundTypePreferenceHelperActivity.class);
            // The cast below requires the fragment's context to be an Activity.
            intent.putExtra("EXTRA_PREFERENCE_KEY", getPreference().getKey());
            ((Activity)getContext()).startActivity(intent);
        } else
        {
            // Any other choice drops a previously stored custom image.
            Context context = getContext();
            File file = new File(context.getFilesDir().getAbsolutePath(), "color_list_custom");
            // There is nothing to delete when no custom image was stored.
            if (file.exists())
            {
                file.delete();
            }
            ListPreference listpreference = (ListPreference)getPreference();
            String s = ((ListPreference)getPreference()).getEntryValues()[i].toString();
            // setValue runs only if the change listener accepts the new value.
            if (listpreference.callChangeListener(s))
            {
                listpreference.setValue(s);
            }
        }
    }
}
