/*
 * Builds the end-of-hand score table for a four-player individual game from the TrickRecord passed
 * in the fragment's arguments. onCreateView reads the record's last GameStateRecord and writes
 * each figure into one of four rows of the inflated layout. It uses a fixed index order: row 0
 * reads index 2, row 1 index 3, row 2 index 0 and row 3 index 1, matching the south, west, north
 * and east names placed in those rows. The only values worked out here are the new score (score
 * difference plus score before) and a dash for a bag value of -1. The two buttons get listeners
 * that are handed this fragment.
 */
package app.settings;

import spades.ai.GameStateRecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.cards2.Direction;
import app.ui.AppPreferences;
import app.ui.PromptClickListener;
import app.ui.textinput.CheckBoxClickListener;
import cards.game.state.TrickRecord;
import com.briteren.android.spades.R;
import java.util.ArrayList;
import spades.bids.BidText;

/**
 * Keeps no state of its own, so every shown value is read again from the arguments bundle each
 * time the view is created.
 */
public class IndividualHandScoreFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    /**
     * Requires arguments holding a TrickRecord under the key below; without them the cast or the
     * getLastEntry call fails before anything is inflated.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getSerializable gives null when the key is absent, and the next line would then throw,
        // so the caller must store the record under exactly this key.
        TrickRecord record = (TrickRecord) getArguments().getSerializable("INDIVIDUAL_HAND_SCORE_PARCELABLE");
        // Every per-hand row comes from this last entry only; just the overall score row reads
        // record.players directly.
        GameStateRecord lastEntry = record.getLastEntry();

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.individual_hand_score, container, false);

        // Names come from the shared preferences rather than from the record, so they reflect the
        // current settings and not those in force when the hand was played.
        AppPreferences prefs = GamePreferences.getInstance();
        ((TextView) rootView.findViewById(R.id.name0)).setText(prefs.getPlayerName(Direction.SOUTH));
        ((TextView) rootView.findViewById(R.id.name1)).setText(prefs.getPlayerName(Direction.WEST));
        ((TextView) rootView.findViewById(R.id.name2)).setText(prefs.getPlayerName(Direction.NORTH));
        ((TextView) rootView.findViewById(R.id.name3)).setText(prefs.getPlayerName(Direction.EAST));

        ((TextView) rootView.findViewById(R.id.bid0)).setText(BidText.format(lastEntry.roundDetails.cards.get(2)));
        ((TextView) rootView.findViewById(R.id.bid1)).setText(BidText.format(lastEntry.roundDetails.cards.get(3)));
        ((TextView) rootView.findViewById(R.id.bid2)).setText(BidText.format(lastEntry.roundDetails.cards.get(0)));
        ((TextView) rootView.findViewById(R.id.bid3)).setText(BidText.format(lastEntry.roundDetails.cards.get(1)));

        ((TextView) rootView.findViewById(R.id.made0)).setText(lastEntry.madeCounts.get(2).toString());
        ((TextView) rootView.findViewById(R.id.made1)).setText(lastEntry.madeCounts.get(3).toString());
        ((TextView) rootView.findViewById(R.id.made2)).setText(lastEntry.madeCounts.get(0).toString());
        ((TextView) rootView.findViewById(R.id.made3)).setText(lastEntry.madeCounts.get(1).toString());

        // The tricks list fills the bags column, and -1 is shown as a dash instead of a number: a
        // value of 3 prints "3", while -1 prints "-".
        int bag = lastEntry.tricks.get(2);
        String bagText = bag == -1 ? "-" : Integer.toString(bag);
        ((TextView) rootView.findViewById(R.id.bags0)).setText(bagText);

        bag = lastEntry.tricks.get(3);
        bagText = bag == -1 ? "-" : Integer.toString(bag);
        ((TextView) rootView.findViewById(R.id.bags1)).setText(bagText);

        bag = lastEntry.tricks.get(0);
        bagText = bag == -1 ? "-" : Integer.toString(bag);
        ((TextView) rootView.findViewById(R.id.bags2)).setText(bagText);

        bag = lastEntry.tricks.get(1);
        bagText = bag == -1 ? "-" : Integer.toString(bag);
        ((TextView) rootView.findViewById(R.id.bags3)).setText(bagText);

        ((TextView) rootView.findViewById(R.id.trick_points0)).setText(lastEntry.trickPoints.get(2).toString());
        ((TextView) rootView.findViewById(R.id.trick_points1)).setText(lastEntry.trickPoints.get(3).toString());
        ((TextView) rootView.findViewById(R.id.trick_points2)).setText(lastEntry.trickPoints.get(0).toString());
        ((TextView) rootView.findViewById(R.id.trick_points3)).setText(lastEntry.trickPoints.get(1).toString());
        ((TextView) rootView.findViewById(R.id.bonus0)).setText(lastEntry.bonuses.get(2).toString());
        ((TextView) rootView.findViewById(R.id.bonus1)).setText(lastEntry.bonuses.get(3).toString());
        ((TextView) rootView.findViewById(R.id.bonus2)).setText(lastEntry.bonuses.get(0).toString());
        ((TextView) rootView.findViewById(R.id.bonus3)).setText(lastEntry.bonuses.get(1).toString());
        ((TextView) rootView.findViewById(R.id.penalty0)).setText(lastEntry.penalties.get(2).toString());
        ((TextView) rootView.findViewById(R.id.penalty1)).setText(lastEntry.penalties.get(3).toString());
        ((TextView) rootView.findViewById(R.id.penalty2)).setText(lastEntry.penalties.get(0).toString());
        ((TextView) rootView.findViewById(R.id.penalty3)).setText(lastEntry.penalties.get(1).toString());

        // Computed once and reused both for the bag_penalty row and for the new score sums below,
        // so both read the same list.
        ArrayList<Integer> scoreDiffs = lastEntry.scoreDifferences();
        ((TextView) rootView.findViewById(R.id.bag_penalty0)).setText(scoreDiffs.get(2).toString());
        ((TextView) rootView.findViewById(R.id.bag_penalty1)).setText(scoreDiffs.get(3).toString());
        ((TextView) rootView.findViewById(R.id.bag_penalty2)).setText(scoreDiffs.get(0).toString());
        ((TextView) rootView.findViewById(R.id.bag_penalty3)).setText(scoreDiffs.get(1).toString());

        // The new score is the change for this hand added to the score before it; for example, a
        // difference of 53 on a prior 120 shows 173.
        int score = scoreDiffs.get(2) + lastEntry.scoresBefore.get(2);
        ((TextView) rootView.findViewById(R.id.score0)).setText(Integer.toString(score));

        score = scoreDiffs.get(3) + lastEntry.scoresBefore.get(3);
        ((TextView) rootView.findViewById(R.id.score1)).setText(Integer.toString(score));

        score = scoreDiffs.get(0) + lastEntry.scoresBefore.get(0);
        ((TextView) rootView.findViewById(R.id.score2)).setText(Integer.toString(score));

        score = scoreDiffs.get(1) + lastEntry.scoresBefore.get(1);
        ((TextView) rootView.findViewById(R.id.score3)).setText(Integer.toString(score));

        ((TextView) rootView.findViewById(R.id.overall_bags0)).setText(lastEntry.bagsAfter.get(2).toString());
        ((TextView) rootView.findViewById(R.id.overall_bags1)).setText(lastEntry.bagsAfter.get(3).toString());
        ((TextView) rootView.findViewById(R.id.overall_bags2)).setText(lastEntry.bagsAfter.get(0).toString());
        ((TextView) rootView.findViewById(R.id.overall_bags3)).setText(lastEntry.bagsAfter.get(1).toString());

        ((TextView) rootView.findViewById(R.id.overall_score0)).setText(record.players.get(2).toString());
        ((TextView) rootView.findViewById(R.id.overall_score1)).setText(record.players.get(3).toString());
        ((TextView) rootView.findViewById(R.id.overall_score2)).setText(record.players.get(0).toString());
        ((TextView) rootView.findViewById(R.id.overall_score3)).setText(record.players.get(1).toString());

        // The numbers passed to the two listeners are fixed per button, and they differ from the 5
        // and 10 used on the partnership screen.
        rootView.findViewById(R.id.hand_over_continue_button).setOnClickListener(new PromptClickListener(4, this));
        rootView.findViewById(R.id.hand_over_play_review_button).setOnClickListener(new CheckBoxClickListener(9, this));

        return rootView;
    }
}
