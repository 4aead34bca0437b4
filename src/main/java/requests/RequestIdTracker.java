/*
 * Issues increasing request ids and shows or hides the spinner from the tracked set alone.
 * startRequest schedules the delayed task on the main thread, and update must run after either set
 * changes.
 */
package requests;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.ui.ItemMoveTask;
import com.briteren.android.spades.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows the toolbar's progress spinner while a request runs longer than SHOW_DELAY ms. A request
 * is pending from startRequest() until ItemMoveTask makes it tracked; PlayServicesActivity's
 * releasePendingId ends it.
 */
public final class RequestIdTracker {
    public static final long SHOW_DELAY = 500L;
    public final Activity activity;
    public final Set pendingIds = new HashSet();
    public final Set trackedIds = new HashSet();
    public long lastId;

    public RequestIdTracker(Activity activity) {
        this.activity = activity;
    }

    public final long startRequest() {
        // Ids start at 1 and only grow, so a finished id is never handed out again.
        long id = ++lastId;
        pendingIds.add(id);
        new Handler(Looper.getMainLooper()).postDelayed(new ItemMoveTask(this, id), SHOW_DELAY);
        return id;
    }

    public final void update() {
        View spinner = activity.findViewById(R.id.progress_spinner);
        if (spinner != null) {
            // A layout without the spinner view leaves this a no-op.
            spinner.setVisibility(trackedIds.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
