package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.briteren.android.spades.R;

import app.cards2.Direction;
import app.ads.SharedUtils;
import app.cards.CardGameFragment;
import app.ui.textinput.CheckBoxClickListener;

import java.util.ArrayList;
import java.util.List;

/// Individual scores dialog. Displays individual scores for each player, round by round as well
///  as overall player scores.
public class IndividualScoresFragment extends androidx.fragment.app.Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The arguments must hold the round scores, total scores and player names. A missing entry
        // fails with NullPointerException further down.
        final Bundle arguments = getArguments();

        // Set the round and cumulative scores
        //noinspection unchecked
        ArrayList<List<Integer>> roundScores =
            (ArrayList<List<Integer>>)arguments.getSerializable(
                "ROUND_SCORES_PARCELABLE");
        //noinspection unchecked
        List<Integer> scores =
            (ArrayList<Integer>)arguments.getSerializable(
                "TOTAL_SCORE_PARCELABLE");

        // An empty history would show an empty list, so one null row is added. The adapter turns
        // it into a row of dashes.
        if(roundScores.size() == 0) {
            // Start with one row of nulls, null gets interpreted as dashes by the adapter
            roundScores.add(null);
        }

        // Inflate the individual scores layout
        View dialogView =
            inflater.inflate(R.layout.scores_prompt_individual, container, false);

        // Use the layout view for the round scores
        ScoresListAdapter listAdapter =
            new ScoresListAdapter(this,
                getActivity(),
                R.layout.scores_prompt_individual_list_view_row,
                roundScores,
                0);
        ListView listView = (ListView)dialogView.findViewById(R.id.list_view);
        listView.setAdapter(listAdapter);
        // Scrolls to the last row so the latest round is visible, which is the placeholder row
        // when there is no history.
        listView.setSelection(listAdapter.getCount() - 1);

        // Set the player names
        List<String> playerNames = arguments.getStringArrayList(
            "PLAYER_NAMES_PARCELABLE");
        ((TextView)dialogView.findViewById(R.id.scores_dialog_individual_south_name)).
            setText(playerNames.get(Direction.SOUTH.ordinal()));
        ((TextView)dialogView.findViewById(R.id.scores_dialog_individual_west_name)).
            setText(playerNames.get(Direction.WEST.ordinal()));
        ((TextView)dialogView.findViewById(R.id.scores_dialog_individual_north_name)).
            setText(playerNames.get(Direction.NORTH.ordinal()));
        ((TextView)dialogView.findViewById(R.id.scores_dialog_individual_east_name)).
            setText(playerNames.get(Direction.EAST.ordinal()));

        // Set the overall scores
        TextView overallScore0 =
            (TextView)dialogView.findViewById(R.id.overall_score0);
        // Total scores are read in the order 2, 3, 0, 1, matching the column order of the mode 0
        // rows in ScoresListAdapter.
        TextView overallScore1 = (TextView)SharedUtils.setTextAndFindView(scores.get(2),
            overallScore0, dialogView, R.id.overall_score1);
        TextView overallScore2 = (TextView)SharedUtils.setTextAndFindView(scores.get(3),
            overallScore1, dialogView, R.id.overall_score2);
        TextView overallScore3 = (TextView)SharedUtils.setTextAndFindView(scores.get(0),
            overallScore2, dialogView, R.id.overall_score3);
        SharedUtils.setTextAndFindView(scores.get(1), overallScore3, dialogView,
                R.id.scores_individual_ok).
            setOnClickListener(
                new CheckBoxClickListener(4, this));

        return dialogView;
    }

    /// Shows the score of each hand and the running totals, by seat.
    public static void show(CardGameFragment game) {
        game.showPrompt(R.id.full_layout_info_fragment_container, new IndividualScoresFragment(),
            ScoresPartnershipFragment.scoresArgs(game), "s");
    }
}
