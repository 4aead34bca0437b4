/*
 * Counts long presses on a view. On the second or later press within 2500 ms of this listener's
 * creation, it shows a yes/no "Continue?" dialog.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.briteren.android.spades.R;

public final class LongClickCheatListener implements View.OnLongClickListener {
    public final MainActivity2 activity;
    public final long pressTime;
    public int pressCount;

    public LongClickCheatListener(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
        // The window is measured from construction, not from the first press. Presses at 800 ms
        // and 1900 ms show the dialog, while any press after 2500 ms never does.
        this.pressTime = System.currentTimeMillis();
        this.pressCount = 0;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        this.pressCount++;
        long currentTimeMillis = System.currentTimeMillis() - this.pressTime;
        if (currentTimeMillis < 2500 && this.pressCount >= 2) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
            dialogBuilder.setMessage("Continue?");
            dialogBuilder.setCancelable(true);
            dialogBuilder.setPositiveButton(R.string.generic_yes, new MultiActionDialogClickListener(0, this));
            dialogBuilder.setNegativeButton(R.string.generic_no, new NeutralDialogClickListener(2));
            dialogBuilder.create().show();
        }
        // Returning true consumes the long click.
        return true;
    }
}
