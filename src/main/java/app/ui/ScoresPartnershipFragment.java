/*
 * Shows the score table for a partnership game: one row per scored hand, the two running totals,
 * and an OK button. show builds the arguments with scoresArgs from the game's trick state and
 * passes the fragment to CardGameFragment.showPrompt. onCreateView reads those arguments back
 * under the same keys.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.SharedUtils;
import com.briteren.android.spades.R;
import app.cards.CardGameFragment;
import app.ui.textinput.CheckBoxClickListener;
import spades.ai.GameStateRecord;

import java.util.ArrayList;
import java.util.List;

public class ScoresPartnershipFragment
        extends androidx.fragment.app.Fragment
{
    /** Class logger. */
    public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger (ScoresPartnershipFragment.class);

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState)
    {
        LOG.debug ("onCreateView");
        View rootView;

        // getting score with unchecked cast
        @SuppressWarnings({"unchecked"})
        ArrayList<Integer> scores
                = (ArrayList<Integer>) getArguments().getSerializable
                ("ROUND_SCORES_PARCELABLE");
        @SuppressWarnings({"unchecked"})
        List<Integer> totalScores
                = (List<Integer>) getArguments().getSerializable
                ("TOTAL_SCORE_PARCELABLE");
        // With no hands scored yet, a single null row is added so the list is not empty;
        // ScoresListAdapter has to cope with a null entry.
        if ( scores.size() == 0 )
        {
            scores.add (null);
        }

        // Inflate the layout for this fragment.
        rootView = inflater.inflate
                (R.layout.scores_prompt_partnership, container, false);

        ScoresListAdapter listAdapter = new ScoresListAdapter
                (this, getActivity(),
                        R.layout.scores_prompt_partnership_list_view_row, scores, 1);
        ListView listView = rootView.findViewById (R.id.list_view);
        listView.setAdapter (listAdapter);
        // Scrolls to the last row, which is the most recent hand.
        listView.setSelection (listAdapter.getCount() - 1);

        TextView textViewScore0, textViewScore1;
        textViewScore0 = rootView.findViewById (R.id.overall_score0);

        // Each call shows one total and returns the view found by the given id, chaining score 0,
        // then score 1, then the OK button.
        textViewScore1 = (TextView) SharedUtils.setTextAndFindView (
                totalScores.get (0), textViewScore0, rootView, R.id.overall_score1
        );

        // totalScores must hold at least two entries, one per side, or get(1) throws.
        SharedUtils.setTextAndFindView (
                totalScores.get(1), textViewScore1, rootView, R.id.scores_partnership_ok
        )
        .setOnClickListener (
                new CheckBoxClickListener(4, this)
        );

        return rootView;
    }

    /** Shows each scored hand's score and the running totals, by side. */
    public static void show (CardGameFragment game)
    {
        // The info container id and the tag "s" tell showPrompt where to place this prompt and how
        // to tag it.
        game.showPrompt (R.id.full_layout_info_fragment_container, new ScoresPartnershipFragment(), scoresArgs (game), "s");
    }

    /**
     * The scores screens' arguments: each scored hand's score and the running totals, by side (by
     * seat without partnerships), and the names by seat.
     */
    static Bundle scoresArgs (CardGameFragment game)
    {
        // One element per record in trickState.entries, in record order, each being that record's
        // scoresAfter list.
        ArrayList<List<Integer>> rounds = new ArrayList<>();
        for (Object entry : game.table.trickState.entries)
        {
            rounds.add (((GameStateRecord) entry).scoresAfter);
        }
        Bundle args = new Bundle();
        args.putSerializable ("ROUND_SCORES_PARCELABLE", rounds);
        // The players collection is copied into a new ArrayList, which is Serializable, so it can
        // go into the Bundle.
        args.putSerializable ("TOTAL_SCORE_PARCELABLE", new ArrayList<Integer> (game.table.trickState.players));
        args.putStringArrayList ("PLAYER_NAMES_PARCELABLE", game.getPreferences().getPlayerNames());
        return args;
    }
}
