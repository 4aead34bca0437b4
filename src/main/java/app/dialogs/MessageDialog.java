/*
 * Holds what an OK-only alert needs and builds it on each show call. The click is routed through
 * MultiActionDialogClickListener kind 3, which runs onOk.
 */
package app.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.briteren.android.spades.R;

import app.ui.MultiActionDialogClickListener;

/**
 * The project's message dialog: shows a message with an OK button, which runs onOk when it is
 * set. show() shows it.
 */
public final class MessageDialog {
    public final Context context;
    public final int messageId;
    public final Runnable onOk;

    public MessageDialog(Context context) {
        // Defaults to the generic error message with no action on OK.
        this(context, R.string.generic_error_message, null);
    }

    public MessageDialog(Context context, int messageId, Runnable onOk) {
        this.context = context;
        this.messageId = messageId;
        this.onOk = onOk;
    }

    public final void show() {
        // Each call builds and shows a new dialog, so calling show twice gives two dialogs.
        new AlertDialog.Builder(context).setMessage(messageId)
            .setPositiveButton(android.R.string.ok, new MultiActionDialogClickListener(3, this))
            .show();
    }
}
