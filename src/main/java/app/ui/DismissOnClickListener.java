/*
 * Closes the held dialog on click. The dismissal runs from DebouncedClickListener's
 * onDebouncedClick hook rather than from onClick directly.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import app.cards.DebouncedClickListener;
import androidx.appcompat.app.AlertDialog;

public final class DismissOnClickListener extends DebouncedClickListener {
    public final Dialog dialog;

    public DismissOnClickListener(AlertDialog alertDialogWrapper) {
        this.dialog = alertDialogWrapper;
    }

    @Override // app.cards.DebouncedClickListener
    public final void onDebouncedClick(View view) {
        this.dialog.dismiss();
    }
}
