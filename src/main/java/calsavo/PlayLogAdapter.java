/*
 * Builds each play log row from the trick at that list position. The first column holds the
 * one-based trick number. The four seat columns are filled by asking the fragment's suitAdapter to
 * label that trick for seats 0 to 3.
 */
package calsavo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.cards2.SerialTagJ;
import app.ui.PlayLogFragment;
import com.briteren.android.spades.R;
import spades.ai.SpadesAiOptions;

import java.util.List;

/**
 * The play log's rows, one a trick: its number, then each seat's card (north, east, south, west) as
 * the fragment's SuitFormatter labels it. A null trick is a row of dashes.
 */
public final class PlayLogAdapter extends ArrayAdapter {
    public final PlayLogFragment fragment;
    public final int layout;

    public PlayLogAdapter(PlayLogFragment fragment, FragmentActivity context, int layout, List tricks, SpadesAiOptions options, int kind) {
        super(context, layout, tricks);
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public final View getView(int position, View row, ViewGroup parent) {
        // A recycled row is reused as it is; every text view is overwritten below, so no stale
        // text survives.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        SerialTagJ trick = (SerialTagJ) getItem(position);
        ((TextView) row.findViewById(R.id.text0)).setText(trick == null ? "-" : Integer.toString(position + 1));
        int[] seats = {R.id.text1, R.id.text2, R.id.text3, R.id.text4};
        for (int seat = 0; seat < 4; seat++) {
            ((TextView) row.findViewById(seats[seat])).setText(fragment.suitAdapter.formatSeatLabel(trick, seat));
        }
        return row;
    }
}
