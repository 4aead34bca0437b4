/*
 * Shows a long toast; only SeatSide.TOP moves it to the top centre, and every other side keeps the
 * platform's default placement.
 */
package cardui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import app.cards.SeatSide;

/**
 * A long toast near the top or the bottom of the screen.
 */
public final class MessageToast {
    public static void show(Context context, String message, SeatSide side) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        if (side == SeatSide.TOP) {
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        toast.show();
    }
}
