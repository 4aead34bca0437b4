/*
 * Ignores any click within 750 ms of the previous one and passes the rest to onDebouncedClick.
 */
package app.cards;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public long lastClickTime = 0;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        long elapsedTime = now - lastClickTime;
        // The timestamp is updated even for ignored clicks, so taps that keep coming less than 750
        // ms apart stay ignored.
        lastClickTime = now;

        boolean clickedTooFast = elapsedTime <= 750;
        if (clickedTooFast) {
            return;
        }

        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);
}
