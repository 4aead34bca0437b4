/*
 * Once the dialog is shown, replaces its positive button's click handler with one that shares the
 * entered deal number.
 */
package app.cards;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import dialogs.DealSequenceHost;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final DealSequenceHost target;
    public final AlertDialog dialog;
    public final EditText input;
    public final long defaultValue;

    public DialogShowListener(DealSequenceHost target, AlertDialog dialog, EditText input, long defaultValue) {
        this.target = target;
        this.dialog = dialog;
        this.input = input;
        this.defaultValue = defaultValue;
    }

    @Override
    public final void onShow(DialogInterface d) {
        View.OnClickListener listener = new ShareDealSequenceListener(target,
                input, defaultValue);
        // Set here because getButton returns the button only after the dialog is showing. A
        // listener set on the button itself runs without the dialog closing on its own.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(listener);
    }
}
