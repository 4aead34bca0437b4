/*
 * Handles a dialog confirmation for MainActivity2, ignoring which button was pressed. Mode 0
 * clears the saved game and starts a game through startGameFromSequence. Any other mode resets
 * preferences and recreates the activity.
 */
package app.ui;

import android.content.DialogInterface;

import com.briteren.android.spades.SpadesApplication;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity2 owner;

    public SettingsDialogClickListener(MainActivity2 mainActivity2, int i) {
        this.mode = i;
        this.owner = mainActivity2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                this.owner.getClass();
                SpadesApplication.appComponent.clearSavedGame();
                this.owner.startGameFromSequence();
                return;
            default:
                this.owner.getClass();
                SpadesApplication.appComponent.resetPreferences();
                // recreate() rebuilds the activity, so its views are set up again after the reset.
                this.owner.recreate();
                return;
        }
    }
}
