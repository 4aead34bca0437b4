/*
 * A plain ArrayAdapter of strings: the first constructor uses the given row layout with a list,
 * and the second uses the platform's spinner dropdown row with an array.
 */
package calsavo;

import android.content.Context;
import android.widget.ArrayAdapter;

import app.ui.GameStateListener;

import java.util.List;

/** The main screen's spinner adapter over option labels. */
public final class OptionSpinnerAdapter extends ArrayAdapter<String> {
    public OptionSpinnerAdapter(GameStateListener listener, Context context, int layout, List<String> items, Context host, int kind) {
        super(context, layout, items);
    }

    public OptionSpinnerAdapter(GameStateListener listener, Context context, String[] items, Context host) {
        super(context, android.R.layout.simple_spinner_dropdown_item, items);
    }
}
