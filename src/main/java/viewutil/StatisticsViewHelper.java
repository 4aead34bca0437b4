/*
 * Fills one statistics line and hands back the view for the next id, so a caller can bind a column
 * of entries one after another from each returned view.
 */
package viewutil;

import android.view.View;
import android.widget.TextView;

import app.ui.StatisticsActivity;

public final class StatisticsViewHelper {
    private StatisticsViewHelper() {
    }

    /** Shows value with its percentage of total in view, and returns the view with nextId. */
    public static View bindCountEntry(StatisticsActivity activity, int value, int total, TextView view, int nextId) {
        view.setText(activity.formatValueWithPercent(value, total));
        return activity.findViewById(nextId);
    }
}
