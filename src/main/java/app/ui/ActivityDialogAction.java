/*
 * Handles Yes on the sign-in offer by starting sign-in on the held activity.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * Yes of the offer-sign-in dialog: starts the sign-in.
 */
public final class ActivityDialogAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The kind is stored but onClick never reads it.
     */
    public ActivityDialogAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // The target must be a PlayServicesActivity, or the cast throws ClassCastException.
        PlayServicesActivity playServicesActivity = (PlayServicesActivity) this.target;
        playServicesActivity.startSignIn();
        // The dialog is dismissed after sign-in starts.
        dialog.dismiss();
    }
}
