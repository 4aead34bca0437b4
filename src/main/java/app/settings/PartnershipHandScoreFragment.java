/*
 * Builds the end-of-hand score table for a partnership game, with six rows: two partner rows and a
 * team row for each side. onCreateView reads the last GameStateRecord of the TrickRecord in the
 * arguments. Rows 0 and 1 (south, north) read indices 2 and 0, and team row 2 reads team index 0.
 * Rows 3 and 4 (east, west) read indices 1 and 3, and team row 5 reads team index 1. The static
 * format helpers choose between a number and a dash, or between a single team figure and a
 * slash-joined pair, depending on whether either partner's bid is of nil type. Score, bag and
 * overall-score cells are filled only on the team rows.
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
import com.briteren.spades.common.Bid;
import java.util.ArrayList;
import spades.bids.BidText;

/**
 * The only instance state is the handled flag; all displayed values come from the arguments
 * bundle.
 */
public class PartnershipHandScoreFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Shows -1 as a dash and any other value as digits, so 0 prints "0" and 4 prints "4".
     */
    public static String formatBagCount(int bag) {
        return bag == -1 ? "-" : Integer.toString(bag);
    }

    /**
     * Used for the individual bonus and penalty cells, where 0 prints "-" and -100 prints "-100".
     * The team rows show otherBonuses and extraPenalties as raw numbers, so a zero appears there
     * as "0".
     */
    public static String formatNonZero(int score) {
        return score != 0 ? Integer.toString(score) : "-";
    }

    // Individual trick points are only shown when one of the partners bid nil
    public static String formatTrickPoints(Bid firstBid, Bid secondBid, int score) {
        // If either bid is nil-type, the partner's own trick points are printed, for example 40;
        // otherwise the cell shows "-" and only the team row's trickPointsExtra value carries the
        // figure. Order of the two bids does not matter because the test is symmetric.
        return firstBid.isNilType() || secondBid.isNilType() ?
                Integer.toString(score) : "-";
    }

    /**
     * With a nil-type bid in the pair, the team bid cell lists both partners' formatted bids
     * joined by "/". Otherwise it shows the passed total, which the caller takes from
     * teamTrickTotals for that team.
     */
    public static String formatBidPair(Bid firstBid, Bid secondBid, int score) {
        return (firstBid.isNilType() || secondBid.isNilType()) ?
                BidText.format(firstBid) + "/" + BidText.format(secondBid) : Integer.toString(score);
    }

    /**
     * Follows the same nil test as formatBidPair. With a nil bid and made counts 0 and 5, the cell
     * reads "0/5"; without one, it shows the team figure from pairMadeTotals, such as "5".
     */
    public static String formatMadePair(Bid firstBid, Bid secondBid, int firstMadeCount,
                                         int secondMadeCount, int score) {
        return (firstBid.isNilType() || secondBid.isNilType()) ?
                firstMadeCount + "/" + secondMadeCount : Integer.toString(score);
    }

    /**
     * Cleared in onCreate so that a newly created fragment always starts with the flag false.
     */
    public boolean handled = false;

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        handled = false;
    }

    /**
     * Requires arguments holding a TrickRecord under the partnership key below; the layout must
     * also define every id 0 through 5 set here.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The key differs from the individual screen's, so a record stored for one screen is not
        // found by the other.
        TrickRecord record = (TrickRecord) getArguments().getSerializable("SPADES_PARTNERSHIP_HAND_SCORE_PARCELABLE");
        // All per-hand cells come from this last entry, and only the overall score cells read
        // record.players.
        GameStateRecord lastEntry = record.getLastEntry();

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.partnership_hand_score, container, false);

        // Row order pairs partners: south and north fill rows 0 and 1, east and west fill rows 3
        // and 4, leaving rows 2 and 5 for team totals.
        AppPreferences prefs = GamePreferences.getInstance();
        ((TextView) rootView.findViewById(R.id.name0)).setText(prefs.getPlayerName(Direction.SOUTH));
        ((TextView) rootView.findViewById(R.id.name1)).setText(prefs.getPlayerName(Direction.NORTH));
        ((TextView) rootView.findViewById(R.id.name2)).setText(prefs.getPlayerName(Direction.EAST));
        ((TextView) rootView.findViewById(R.id.name3)).setText(prefs.getPlayerName(Direction.WEST));

        ((TextView) rootView.findViewById(R.id.bid0)).setText(BidText.format(lastEntry.roundDetails.cards.get(2)));
        ((TextView) rootView.findViewById(R.id.bid1)).setText(BidText.format(lastEntry.roundDetails.cards.get(0)));
        ((TextView) rootView.findViewById(R.id.bid3)).setText(BidText.format(lastEntry.roundDetails.cards.get(1)));
        ((TextView) rootView.findViewById(R.id.bid4)).setText(BidText.format(lastEntry.roundDetails.cards.get(3)));

        ((TextView) rootView.findViewById(R.id.made0)).setText(lastEntry.madeCounts.get(2).toString());
        ((TextView) rootView.findViewById(R.id.made1)).setText(lastEntry.madeCounts.get(0).toString());
        ((TextView) rootView.findViewById(R.id.made3)).setText(lastEntry.madeCounts.get(1).toString());
        ((TextView) rootView.findViewById(R.id.made4)).setText(lastEntry.madeCounts.get(3).toString());

        ((TextView) rootView.findViewById(R.id.bid2)).setText(formatBidPair(
                lastEntry.roundDetails.cards.get(2), lastEntry.roundDetails.cards.get(0),
                lastEntry.teamTrickTotals().get(0)));
        ((TextView) rootView.findViewById(R.id.bid5)).setText(formatBidPair(
                lastEntry.roundDetails.cards.get(1), lastEntry.roundDetails.cards.get(3),
                lastEntry.teamTrickTotals().get(1)));

        ((TextView) rootView.findViewById(R.id.made2)).setText(formatMadePair(
                lastEntry.roundDetails.cards.get(2), lastEntry.roundDetails.cards.get(0),
                lastEntry.madeCounts.get(2), lastEntry.madeCounts.get(0),
                lastEntry.pairMadeTotals.get(0)));
        ((TextView) rootView.findViewById(R.id.made5)).setText(formatMadePair(
                lastEntry.roundDetails.cards.get(1), lastEntry.roundDetails.cards.get(3),
                lastEntry.madeCounts.get(1), lastEntry.madeCounts.get(3),
                lastEntry.pairMadeTotals.get(1)));

        // Partner rows read per-player bag values from the tricks list, using the same index order
        // as the names above.
        int bag = lastEntry.tricks.get(2);
        String bagText = formatBagCount(bag);
        ((TextView) rootView.findViewById(R.id.bags0)).setText(bagText);

        bag = lastEntry.tricks.get(0);
        bagText = formatBagCount(bag);
        ((TextView) rootView.findViewById(R.id.bags1)).setText(bagText);

        bag = lastEntry.tricks.get(1);
        bagText = formatBagCount(bag);
        ((TextView) rootView.findViewById(R.id.bags3)).setText(bagText);

        bag = lastEntry.tricks.get(3);
        bagText = formatBagCount(bag);
        ((TextView) rootView.findViewById(R.id.bags4)).setText(bagText);

        // The team bag cells read the bids list at team indices 0 and 1, passed through
        // formatBagCount so that -1 shows as a dash.
        bag = lastEntry.bids.get(0);
        bagText = formatBagCount(bag);
        ((TextView) rootView.findViewById(R.id.bags2)).setText(bagText);

        bag = lastEntry.bids.get(1);
        bagText = formatBagCount(bag);
        ((TextView) rootView.findViewById(R.id.bags5)).setText(bagText);

        ((TextView) rootView.findViewById(R.id.trick_points0)).setText(formatTrickPoints(
                lastEntry.roundDetails.cards.get(0), lastEntry.roundDetails.cards.get(2),
                lastEntry.trickPoints.get(2)));
        ((TextView) rootView.findViewById(R.id.trick_points1)).setText(formatTrickPoints(
                lastEntry.roundDetails.cards.get(0), lastEntry.roundDetails.cards.get(2),
                lastEntry.trickPoints.get(0)));
        ((TextView) rootView.findViewById(R.id.trick_points2)).setText(lastEntry.trickPointsExtra.get(0).toString());
        ((TextView) rootView.findViewById(R.id.trick_points3)).setText(formatTrickPoints(
                lastEntry.roundDetails.cards.get(1), lastEntry.roundDetails.cards.get(3),
                lastEntry.trickPoints.get(1)));
        ((TextView) rootView.findViewById(R.id.trick_points4)).setText(formatTrickPoints(
                lastEntry.roundDetails.cards.get(1), lastEntry.roundDetails.cards.get(3),
                lastEntry.trickPoints.get(3)));
        ((TextView) rootView.findViewById(R.id.trick_points5)).setText(lastEntry.trickPointsExtra.get(1).toString());

        ((TextView) rootView.findViewById(R.id.bonus0)).setText(formatNonZero(
                lastEntry.bonuses.get(2)));
        ((TextView) rootView.findViewById(R.id.bonus1)).setText(formatNonZero(
                lastEntry.bonuses.get(0)));
        ((TextView) rootView.findViewById(R.id.bonus2)).setText(lastEntry.otherBonuses.get(0).toString());
        ((TextView) rootView.findViewById(R.id.bonus3)).setText(formatNonZero(
                lastEntry.bonuses.get(1)));
        ((TextView) rootView.findViewById(R.id.bonus4)).setText(formatNonZero(
                lastEntry.bonuses.get(3)));
        ((TextView) rootView.findViewById(R.id.bonus5)).setText(lastEntry.otherBonuses.get(1).toString());

        ((TextView) rootView.findViewById(R.id.penalty0)).setText(formatNonZero(
                lastEntry.penalties.get(2)));
        ((TextView) rootView.findViewById(R.id.penalty1)).setText(formatNonZero(
                lastEntry.penalties.get(0)));
        ((TextView) rootView.findViewById(R.id.penalty2)).setText(lastEntry.extraPenalties.get(0).toString());
        ((TextView) rootView.findViewById(R.id.penalty3)).setText(formatNonZero(
                lastEntry.penalties.get(1)));
        ((TextView) rootView.findViewById(R.id.penalty4)).setText(formatNonZero(
                lastEntry.penalties.get(3)));
        ((TextView) rootView.findViewById(R.id.penalty5)).setText(lastEntry.extraPenalties.get(1).toString());

        // Only team indices 0 and 1 are read, so these difference and score cells exist on the
        // team rows alone.
        ArrayList<Integer> scoreDiffs = lastEntry.scoreDifferences();
        ((TextView) rootView.findViewById(R.id.bag_penalty2)).setText(scoreDiffs.get(0).toString());
        ((TextView) rootView.findViewById(R.id.bag_penalty5)).setText(scoreDiffs.get(1).toString());

        // The team's new score is its difference plus its score before; a difference of -40 on 210
        // shows 170.
        int score = scoreDiffs.get(0) + lastEntry.scoresBefore.get(0);
        ((TextView) rootView.findViewById(R.id.score2)).setText(Integer.toString(score));

        score = scoreDiffs.get(1) + lastEntry.scoresBefore.get(1);
        ((TextView) rootView.findViewById(R.id.score5)).setText(Integer.toString(score));

        ((TextView) rootView.findViewById(R.id.overall_bags2)).setText(lastEntry.bagsAfter.get(0).toString());
        ((TextView) rootView.findViewById(R.id.overall_bags5)).setText(lastEntry.bagsAfter.get(1).toString());

        ((TextView) rootView.findViewById(R.id.overall_score2)).setText(record.players.get(0).toString());
        ((TextView) rootView.findViewById(R.id.overall_score5)).setText(record.players.get(1).toString());

        // Listeners receive this fragment together with fixed numbers, which differ from the 4 and
        // 9 used on the individual screen.
        rootView.findViewById(R.id.hand_over_continue_button).setOnClickListener(new PromptClickListener(5, this));
        rootView.findViewById(R.id.hand_over_play_review_button).setOnClickListener(new CheckBoxClickListener(10, this));

        return rootView;
    }
}
