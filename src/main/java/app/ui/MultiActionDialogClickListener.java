/*
 * Runs one of four click actions, picked by kind, on a target given as Object. Kind 0 opens
 * development settings from a LongClickCheatListener's activity. Kind 1 reloads statistics. Kind 3
 * runs a MessageDialog's onOk. Kind 4 restarts the play activity.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.dialogs.MessageDialog;
import com.briteren.android.cards.DevelopmentSettingsActivity;
import com.briteren.android.cards.PlayActivity;

/**
 * One dialog click handler for several targets, chosen by kind. The target must be the type that
 * kind casts to.
 */
public final class MultiActionDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiActionDialogClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog and button arguments are ignored. Any kind other than 0, 1, 3 or 4 does
        // nothing.
        switch (this.kind) {
            case 0:
                Context context = ((LongClickCheatListener) this.target).activity;
                // Calling getClass throws NullPointerException when the listener's activity is
                // null.
                context.getClass();
                Intent intent = new Intent(context, DevelopmentSettingsActivity.class);
                context.startActivity(intent);
                return;
            case 1:
                StatisticsActivity statisticsActivity = (StatisticsActivity) this.target;
                int i = StatisticsActivity.DEFAULT_CODE;
                // Loading comes before refreshing, so the refresh shows the newly loaded figures.
                statisticsActivity.loadStatistics();
                statisticsActivity.refreshStatistics();
                return;
            case 3:
                // The runnable is optional. If it is null, the click does nothing.
                Runnable runnable = ((MessageDialog) this.target).onOk;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 4:
                PlayActivity playActivity = (PlayActivity) this.target;
                int i2 = PlayActivity.NO_VALUE;
                // Marked not resumable before the activity restarts itself and finishes the
                // current instance.
                playActivity.contentFragment.resumable = false;
                // The new intent targets the activity's own class.
                Intent intent2 = new Intent(playActivity, (Class<?>) playActivity.getClass());
                intent2.setFlags(335544320);
                playActivity.startActivity(intent2);
                playActivity.finish();
                return;
        }
    }
}
