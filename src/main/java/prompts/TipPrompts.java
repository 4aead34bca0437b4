/*
 * Reads two default-preference entries for the tip key and returns early unless the tip is enabled
 * and a day has passed. Otherwise it inflates the tip layout, fills its title and text, and wires
 * the OK button before showing the dialog.
 */
package prompts;

import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.briteren.android.spades.R;

import app.ui.TipDialogClickListener;

/**
 * The tip dialog: shown while pref "TipDialog"+key is true and a day has passed since
 * "TipDialogShownTime"+key; its OK button (TipDialogClickListener) records both.
 */
public final class TipPrompts {
    public static void show(FragmentActivity activity, String key, int titleId, int messageId) {
        boolean show = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("TipDialog" + key, true);
        long lastShown = PreferenceManager.getDefaultSharedPreferences(activity).getLong("TipDialogShownTime" + key, 0);
        // 24 * 60 * 60 * 1000 is 86,400,000 ms; a tip never shown has time 0, so only the enabled
        // flag can stop it.
        if (!show || System.currentTimeMillis() - lastShown < 24 * 60 * 60 * 1000) {
            return;
        }
        // No parent is given because the dialog supplies the container for the view.
        View view = activity.getLayoutInflater().inflate(R.layout.tip_dialog_prompt, null);
        ((TextView) view.findViewById(R.id.tip_dialog_title)).setText(titleId);
        ((TextView) view.findViewById(R.id.tip_dialog_content)).setText(messageId);
        ((TextView) view.findViewById(R.id.tip_dialog_content)).setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        view.findViewById(R.id.tip_dialog_prompt_ok_button).setOnClickListener(new TipDialogClickListener(view, activity, key, dialog));
        dialog.show();
    }
}
