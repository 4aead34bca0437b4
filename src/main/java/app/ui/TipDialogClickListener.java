/*
 * Closes a tip dialog on a debounced click. First it saves when the tip was shown, and if the
 * dialog's checkbox is ticked it writes false under "TipDialog" plus the key. Both preference keys
 * end with dialogKey, so each tip keeps its own entries, and commit writes each edit
 * synchronously.
 */
package app.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import app.cards.DebouncedClickListener;
import com.briteren.android.spades.R;

import java.util.Date;

public final class TipDialogClickListener extends DebouncedClickListener {
    public final View view;
    public final androidx.fragment.app.FragmentActivity activity;
    public final String dialogKey;
    public final Dialog dialog;

    public TipDialogClickListener(View view, androidx.fragment.app.FragmentActivity activity, String dialogKey, androidx.appcompat.app.AlertDialog dialog) {
        this.view = view;
        this.activity = activity;
        this.dialogKey = dialogKey;
        this.dialog = dialog;
    }

    @Override
    public void onDebouncedClick(View v) {
        // The checkbox is looked up in the dialog's view, not in the clicked view v.
        CheckBox checkBox = view.findViewById(R.id.tip_dialog_checkbox);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor edit = pref.edit();
        // The time is saved on every click, checked or not. For example, key "a" writes
        // "TipDialogShownTimea".
        edit.putLong("TipDialogShownTime" + dialogKey, new Date().getTime());
        edit.commit();

        if (checkBox.isChecked()) {
            SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor edit2 = pref2.edit();
            edit2.putBoolean("TipDialog" + dialogKey, false);
            edit2.commit();
        }

        dialog.dismiss();
    }
}
