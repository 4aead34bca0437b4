/*
 * Swaps the loading overlay and the main view. show only reveals the overlay, while hide cancels
 * any delayed show, reveals the main view and removes the overlay from layout. The handler runs on
 * the main looper, and the view calls must happen on that thread.
 */
package loading;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.briteren.android.spades.R;

/** Shows R.id.loading_overlay in place of the main screen while play services connect. */
public final class LoadingOverlay {
    public final Activity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean showing;
    public Runnable pendingShow;

    public LoadingOverlay(Activity activity) {
        this.activity = activity;
    }

    public final void show() {
        showing = true;
        activity.findViewById(R.id.loading_overlay).setVisibility(View.VISIBLE);
    }

    public final void hide() {
        // Cancelling first keeps an earlier posted show from bringing the overlay back after it is
        // hidden.
        handler.removeCallbacks(pendingShow);
        pendingShow = null;
        showing = false;
        activity.findViewById(R.id.main).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.loading_overlay).setVisibility(View.GONE);
    }
}
