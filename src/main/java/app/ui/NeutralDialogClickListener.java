/*
 * Handles a dialog button by choice code, ignoring which button was pressed. Codes 0 and unknown
 * codes do nothing, codes 1 to 3 cancel the dialog, and code 4 dismisses it.
 */
package app.ui;

import android.content.DialogInterface;

public final class NeutralDialogClickListener implements DialogInterface.OnClickListener {
    public final int choice;

    public NeutralDialogClickListener(int i) {
        this.choice = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.choice) {
            case 0:
                int i = MainActivity2.DEFAULT_STATE;
                return;
            case 1:
                // Unlike dismiss(), cancel() also runs the dialog's cancel listener before the
                // dialog is dismissed.
                dialog.cancel();
                return;
            case 2:
                dialog.cancel();
                return;
            case 3:
                dialog.cancel();
                return;
            case 4:
                dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
