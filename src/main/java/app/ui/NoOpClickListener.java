package app.ui;

import android.view.View;

/**
 * Registering any listener makes the view clickable. Taps on it then never reach the root's
 * listener.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(final View view) {
        // consumes taps on the trick view
    }
}
