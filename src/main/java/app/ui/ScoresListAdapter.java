/*
 * Fills the rows of the scores dialogs' round list. Each item is one round's list of integer
 * scores, or null for a placeholder row shown as dashes. The mode given at construction picks the
 * row layout and which list entries fill which columns. Mode 0 needs the fragment to be an
 * IndividualScoresFragment and any other mode a ScoresPartnershipFragment, since getView casts it
 * to get the activity's inflater.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.briteren.android.spades.R;

import java.util.ArrayList;
import java.util.List;

/// A list adapter for the different scores dialog modes and layouts.
public final class ScoresListAdapter extends ArrayAdapter {
    /**
     * 0 gives four player columns; any other value gives two partnership columns.
     */
    public final int mMode;
    public final Fragment mFragment;

    public ScoresListAdapter(Fragment fragment, FragmentActivity context, int resource,
                             ArrayList objects, final int mode) {
        super(context, resource, objects);
        mMode = mode;
        mFragment = fragment;
    }

    /**
     * A recycled convertView is filled in place and only a null one is inflated; the first column
     * shows the round as position + 1.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        //noinspection unchecked
        List<Integer> scores = (List<Integer>)getItem(position);
        final String Dash = "-";
        int layoutId = 0;

        LayoutInflater inflater;
        switch (mMode) {
            // Columns take entries 2, 3, 0, 1 in that order: a round of [10, 20, 30, 40] shows 30,
            // 40, 10, 20.
            case 0:
                inflater =
                    (LayoutInflater)((IndividualScoresFragment)mFragment).getActivity()
                                      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (convertView == null) {
                    layoutId = R.layout.scores_prompt_individual_list_view_row;
                    convertView = inflater.inflate(layoutId, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.text0)).
                    setText(scores == null ? Dash : Integer.toString(position + 1));
                ((TextView) convertView.findViewById(R.id.text1)).
                    setText(scores == null ? Dash : Integer.toString(scores.get(2)));
                ((TextView) convertView.findViewById(R.id.text2)).
                    setText(scores == null ? Dash : Integer.toString(scores.get(3)));
                ((TextView) convertView.findViewById(R.id.text3)).
                    setText(scores == null ? Dash : Integer.toString(scores.get(0)));
                ((TextView) convertView.findViewById(R.id.text4)).
                    setText(scores == null ? Dash : Integer.toString(scores.get(1)));
                break;
            // Only entries 0 and 1 are shown, so each item needs at least two values.
            default:
                inflater =
                    (LayoutInflater)((ScoresPartnershipFragment)mFragment).getActivity()
                                      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (convertView == null) {
                    layoutId = R.layout.scores_prompt_partnership_list_view_row;
                    convertView = inflater.inflate(layoutId, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.text0)).
                    setText(scores == null ? Dash : Integer.toString(position + 1));
                ((TextView) convertView.findViewById(R.id.text1)).
                    setText(scores == null ? Dash : Integer.toString(scores.get(0)));
                ((TextView) convertView.findViewById(R.id.text2)).
                    setText(scores == null ? Dash : Integer.toString(scores.get(1)));
                break;
        }
        return convertView;
    }
}
