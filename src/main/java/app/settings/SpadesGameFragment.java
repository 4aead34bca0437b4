/*
 * Adds spades behaviour to the shared card game fragment: click listeners on the four bid views,
 * an animation for bid moves, packing the deal into a play review, awarding Play Games results,
 * choosing the bidding dialog, showing the hand score and formatting the pending bid hint. Most
 * methods cast the inherited table to SpadesMoveContext and its hand to SpadesAiOptions, so both
 * must hold those types. Dialogs and score fragments go through the child fragment manager into
 * fixed containers.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.briteren.android.cards.PlayActivity;
import com.briteren.android.cards.layout.BidTakenView;
import com.briteren.android.cards.playreview.PlayReviewActivity;
import com.briteren.android.spades.R;
import com.briteren.android.spades.layout.SpadesCardTableLayout;
import com.briteren.cards.game.move.BidMove;
import com.briteren.cards.game.move.Move;
import com.briteren.spades.common.Bid;

import analytics.Analytics;
import app.cards.CardGameFragment;
import app.cards.CountdownRunnable;
import app.ui.ActionRunnable;
import app.ui.GameContext;
import app.cards2.Hand;
import app.cards2.Hands;
import app.cards2.SerialTagH;
import app.review.PlayReviewData;
import app.ui.textinput.CheckBoxClickListener;
import cards.game.state.DetailedState;
import cards.game.state.GameTable;
import cards.game.state.TrickRecord;
import spades.bids.BidText;
import spades.ai.GameStateRecord;
import spades.ai.GameVariant;
import spades.ai.SpadesAiOptions;
import spades.ai.SpadesMoveContext;
import spades.ai.SpadesRules;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The fragment with game logic and game UI
 */
public class SpadesGameFragment extends CardGameFragment {
    public static final int S = 0;
    /**
     * Single instance per fragment, created with it and handed out unchanged by getUiState.
     */
    public final SpadesRules uiState = new SpadesRules();

    // ui listeners

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflation is left to the parent; afterwards each bid view, in north, east, south, west
        // order, gets its own CheckBoxClickListener bound to this fragment. A missing id makes
        // findViewById return null and the listener call throw.
        View view = super.onCreateView(
                inflater, container, savedInstanceState);

        int[] bidViewIds = new int[] {
                R.id.north_bid_view,
                R.id.east_bid_view,
                R.id.south_bid_view,
                R.id.west_bid_view
        };

        for (int resourceId : bidViewIds) {
            view.findViewById(resourceId).setOnClickListener(new CheckBoxClickListener(11, this));
        }

        return view;
    }

    /* The analytics parameters join once the merged PersistedInstallation is split.
    @Override
    public final void addAnalyticsParams(PersistedInstallation parameters) {
        SpadesMoveContext tableState = (SpadesMoveContext) table;
        SpadesAiOptions settings = (SpadesAiOptions) tableState.hand;
        parameters.putEnum("game_type", settings.presetType);
        parameters.putBoolean("partnership", settings.enableBags);
        parameters.putEnum("bidding_style_type", settings.specialMode);
        parameters.putEnum("trump_variation_type", settings.deckVariant);
        parameters.putEnum("blind_nil_choice", settings.bagRule);
        parameters.putEnum("nil_blind_nil_bonus_choice", settings.scoreTarget);
        parameters.putEnum("nil_passing", settings.blindNilMode);
        parameters.putEnum("ten_bag_penalty_choice", settings.fiveBagsPenalty);
        parameters.putEnum("bag_value_choice", settings.tenBagAdjust);
        parameters.putEnum("initial_lead_choice", settings.leadRule);
        parameters.putBoolean("can_trump_first_trick", settings.ying);
        parameters.putBoolean("spades_can_be_lead_anytime", settings.pa);
        parameters.putBoolean("must_beat", settings.showTricks);
        parameters.putEnum("ten_bid_type", settings.tenBonusRuleSetting);
        parameters.putEnum("minimum_Bid_type", settings.minimumBidRule);
        if (settings.isGameOverAtPoints()) {
            parameters.putValue("game_over_points_max", Integer.toString(settings.winningPoints));
            parameters.putValue("game_over_points_min", Integer.toString(settings.losingPoints));
        }
        SharedPreferences prefs = GamePreferences.getInstance().prefs;
        boolean confirmBids = prefs.getBoolean("confirmBids", false);
        parameters.putBoolean("confirm_bids", confirmBids);
        super.addAnalyticsParams(parameters);
    }
    */

    @Override
    public final void animateMove(Move move, Runnable callback) {
        // Only bid moves are handled here; every other move goes to the parent. A bid that does
        // not show cards writes its text into the bidder's view and plays a shrink from the centre
        // of the trick area back to that view.
        SpadesCardTableLayout tableLayout = (SpadesCardTableLayout) getCardTableLayout();

        // The seat index picks the view from tableLayout.bidViewIds, so it must lie within that
        // array.
        int player = move.playerIndex;
        if (move instanceof BidMove) {
            Bid aBid = (Bid) ((BidMove) move).bid;

            // Despite its name this holds the bid's display text from BidText, not a trick count.
            String trickTaken = "";
            boolean revealedCards = aBid.isShowCards();
            if (!revealedCards) {
                trickTaken = BidText.format(aBid);
                BidTakenView bidView;
                bidView = tableLayout.findViewById(tableLayout.bidViewIds[player]);

                // Clearing and hiding the tricks-taken part leaves only the new bid visible.
                bidView.setTricksTaken(null);
                bidView.setBid(trickTaken);
                bidView.setTricksTakenVisible(false);

                // Duration is worked out by the app preferences from the 50, 200 and 400
                // millisecond values.
                int duration = (int) tableLayout.getAppPreferences().interpolateAnimation(50L, 200L, 400L);

                // grow animation from the middle of the trick area
                int left = tableLayout.trickLayout.getLeft();
                int top = tableLayout.trickLayout.getTop();
                int right = tableLayout.trickLayout.getRight();
                int trickHeight = tableLayout.trickLayout.getBottom() - top;
                // Target size is 70% of the trick area's height, with the width keeping the bid
                // view's width-to-height ratio. Example: a trick area 300 high gives scaledY 210;
                // a bid view 60 wide and 40 high gives scaledX 210 / 0.667, about 315.
                int scaledY = (int) (trickHeight * 0.70f);
                int scaledX = (int) (scaledY / ((float) bidView.getHeight() /
                        bidView.getWidth()));
                // Centres the enlarged view in the trick area. Example: left 100, right 700,
                // scaledX 315 gives (600 - 315) / 2 + 100 = 242.
                int toLeft = (right - left - scaledX) / 2 + left;
                int toTop = (trickHeight - scaledY) / 2 + top;
                int starLeft = bidView.getLeft();
                int starTop = bidView.getTop();
                int starRight = bidView.getRight();
                int starBottom = bidView.getBottom();
                View parentOfStar = (View) bidView.getParent();
                int parentLeft = parentOfStar.getLeft();
                int parentTop = parentOfStar.getTop();
                parentOfStar.getRight();
                parentOfStar.getBottom();
                // The bid view's offsets are relative to its parent; adding the parent's offset
                // moves them up one level so they can be compared with the trick area's bounds.
                int fromLeft = parentLeft + starLeft;
                int fromTop = parentTop + starTop;

                AnimationSet animation = new AnimationSet(true);
                float fromHeight = starBottom - starTop;
                float fromWidth = starRight - starLeft;
                // Scale runs from the enlarged factor (315 / 60, about 5.25, in the example) down
                // to 1 about the top-left corner, while the translation runs from the centred spot
                // back to zero, so the bid appears large in the middle and settles into place.
                animation.addAnimation(new ScaleAnimation(scaledX / fromWidth, fromWidth / fromWidth,
                        scaledY / fromHeight, fromHeight / fromHeight));
                animation.addAnimation(new TranslateAnimation(toLeft - fromLeft, 0.0f, toTop - fromTop, 0.0f));
                animation.setDuration(duration);
                animation.setFillAfter(false);

                // The callback is not run on this path; it is passed through ActionRunnable and
                // CountdownRunnable into the animation's listener.
                animation.setAnimationListener(new CountdownRunnable(1, new ActionRunnable(1, callback)));
                bidView.startAnimation(animation);
            } else {
                callback.run();
            }
        } else {
            super.animateMove(move, callback);
        }
    }

    /**
     * After the parent's handling, packs the current deal into a PlayReviewData and starts
     * PlayReviewActivity with it as a Parcelable extra.
     */
    @Override
    public final void openPlayReview() {
        super.openPlayReview();
        Activity activity = getActivity();
        Intent launchIntent;
        launchIntent = new Intent(activity,
                PlayReviewActivity.class);
        Bundle extras;
        extras = new Bundle();
        PlayReviewData data;
        data = new PlayReviewData();
        SpadesMoveContext tableState = (SpadesMoveContext) table;

        GameStateRecord summary = tableState.cardSet;
        Hands team1 = summary.firstTeamState;
        Hands team2 = summary.secondTeamState;
        // passReceived is true whenever the two team states differ by equals(); the first team's
        // state also goes in as contract and the second's as trump.
        data.passReceived = !team1.equals(team2);
        data.contract = team1;
        Hands hands = (Hands) tableState.bids.tricks;
        // Each trick and hand is wrapped in a new Hand built from the live one's collection, so
        // the review holds its own Hand objects rather than the table's.
        ArrayList<Hand> copy = new ArrayList<>();
        for (int i = 0; i < hands.hands.size(); ++i) {
            copy.add(new Hand((Collection) hands.getHand(i)));
        }
        data.tricks = copy;
        hands = (Hands) tableState.bids.hands;
        copy = new ArrayList<>();
        for (int i = 0; i < hands.hands.size(); ++i) {
            copy.add(new Hand((Collection) hands.getHand(i)));
        }
        data.hands = copy;
        data.identifier = (SpadesAiOptions) tableState.hand;
        // The seat after the dealer, wrapping over four seats: dealer 3 gives seat 0.
        data.seatIndex = (tableState.dealer + 1) % 4;
        data.trump = team2;

        data.cardsPlayed = summary.handOrder;
        // roundNumber may be null: then handOver is false and trickNumber 0, and the Integer is
        // only unboxed when present.
        Integer currentTrick = summary.roundNumber;
        boolean hasCurrentTrick = currentTrick != null;
        data.handOver = hasCurrentTrick;
        data.trickNumber = hasCurrentTrick ? currentTrick : 0;
        data.pendingPlays = summary.roundDetails.cards;
        data.pendingDeals = tableState.discards;
        extras.putParcelable("ARGUMENT_PARCELABLE_PLAY_REVIEW_DATA", data);
        launchIntent.putExtras(extras);
        activity.startActivity(launchIntent);
    }

    /**
     * Builds a fresh GameContext and AchievementReporter from the hosting PlayActivity's clients
     * on every call, so the activity must be a PlayActivity. At game end it updates leaderboards
     * and achievements when the south seat qualifies; in any other state it checks south's nil and
     * blind nil bids.
     */
    @Override
    public final void awardAchievements() {
        AchievementReporter reporter;
        GameContext env;
        PlayActivity activity = (PlayActivity) getActivity();
        env = new GameContext(activity,
                activity.achievementsClient, activity.leaderboardsClient);
        reporter = new AchievementReporter(env, table);

        AchievementReporter.LOG.info("awarding achievements");
        GameTable gameTracker = reporter.gameTracker;
        if (table.state == DetailedState.endGame) {
            // seat 2 is south
            if (((GameTable) gameTracker).trickState.isAllowedSeat(2)) {
                SpadesAiOptions options = (SpadesAiOptions) table.hand;
                // Leaderboards count only 500-point games. With enableBags set, standard, suicide,
                // mirror and whiz wins each have a board; without it only standard wins count, on
                // the solo board. A solo suicide win or a 300-point game updates no leaderboard.
                if (options.enableBags && options.specialMode == GameVariant.STANDARD) {
                    if (options.isGameOverAtPoints()) {
                        if (options.winningPoints == 500) {
                            reporter.incrementLeaderboard(R.string.leaderboard_wins);
                        }
                    }
                }
                if (!options.enableBags && options.specialMode == GameVariant.STANDARD) {
                    if (options.isGameOverAtPoints()) {
                        if (options.winningPoints == 500) {
                            reporter.incrementLeaderboard(R.string.leaderboard_wins_solo_standard_rules);
                        }
                    }
                }
                if (options.enableBags && options.specialMode == GameVariant.SUICIDE) {
                    if (options.isGameOverAtPoints()) {
                        if (options.winningPoints == 500) {
                            reporter.incrementLeaderboard(R.string.leaderboard_wins_suicide_standard_rules);
                        }
                    }
                }
                if (options.enableBags && options.specialMode == GameVariant.MIRROR) {
                    if (options.isGameOverAtPoints()) {
                        if (options.winningPoints == 500) {
                            reporter.incrementLeaderboard(R.string.leaderboard_wins_mirror_standard_rules);
                        }
                    }
                }
                if (options.enableBags && options.specialMode == GameVariant.WHIZ) {
                    if (options.isGameOverAtPoints()) {
                        if (options.winningPoints == 500) {
                            reporter.incrementLeaderboard(R.string.leaderboard_wins_whiz_standard_rules);
                        }
                    }
                }

                // Every qualifying win adds one step to each of the five tiered achievements,
                // whatever the variant or point target.
                reporter.incrementAchievement(R.string.achievement_beginner);
                reporter.incrementAchievement(R.string.achievement_expert);
                reporter.incrementAchievement(R.string.achievement_master);
                reporter.incrementAchievement(R.string.achievement_grandmaster);
                reporter.incrementAchievement(R.string.achievement_legend);

                // Unlike the leaderboards, these unlocks ignore the point target; any other
                // variant unlocks nothing.
                switch (options.specialMode) {
                    case STANDARD:
                        if (options.enableBags) {
                            reporter.unlockAchievement(R.string.achievement_standard_spades_winner);
                        } else {
                            reporter.unlockAchievement(R.string.achievement_solo_spades_winner);
                        }
                        break;
                    case SUICIDE:
                        reporter.unlockAchievement(R.string.achievement_suicide_spades_winner);
                        break;
                    case MIRROR:
                        reporter.unlockAchievement(R.string.achievement_mirror_spades_winner);
                        break;
                    case WHIZ:
                        reporter.unlockAchievement(R.string.achievement_whiz_spades_winner);
                        break;
                    default:
                }
            }
        } else {
            // Index 2 is south in both lists: the bid must be nil and the count zero. Example:
            // south bids nil with a count of 0, so the nil achievement unlocks and the nil
            // leaderboard steps by one; a count of 1 awards nothing.
            GameStateRecord summary = ((GameTable) gameTracker).cardSet;
            if (((Bid) summary.roundDetails.cards.get(2)).isNil()
                    && ((Integer) summary.madeCounts.get(2)).intValue() == 0) {
                reporter.unlockAchievement(R.string.achievement_nil_success);
                reporter.incrementLeaderboard(R.string.leaderboard_nil_bids_made);
            }
            summary = ((GameTable) gameTracker).cardSet;
            // Same check for blind nil, with its own achievement and leaderboard.
            if (((Bid) summary.roundDetails.cards.get(2)).isBlindNil()
                    && ((Integer) summary.madeCounts.get(2)).intValue() == 0) {
                reporter.unlockAchievement(R.string.achievement_blind_nil_success);
                reporter.incrementLeaderboard(R.string.leaderboard_blind_nil_bids_made);
            }
        }
    }

    /**
     * Reads the bids from tableState.history (none when it is null) and picks one of three paths:
     * the blind nil dialog when BLIND_NIL is among them; in suicide games with exactly one bid,
     * that bid is sent directly when skipDialogs is set; otherwise the regular bid dialog. Any
     * current dialog is dismissed before a new one is shown.
     */
    @Override
    public final void showBiddingDialog() {
        SpadesMoveContext tableState = (SpadesMoveContext) table;
        SpadesAiOptions settings = (SpadesAiOptions) tableState.hand;

        ArrayList<Bid> seatHands = tableState.getSeatHands();

        ArrayList bids = tableState.history;
        ArrayList<Bid> bidsList;
        bidsList = new ArrayList<>();
        if (bids != null) {
            for (Object b : bids) {
                bidsList.add((Bid) b);
            }
        }
        if (bidsList.contains(Bid.BLIND_NIL)) {
            // show blind nil dialog
            dismissCurrentDialog();
            Fragment fragment = new BlindNilDialogFragment();
            Bundle args = new Bundle();
            ArrayList handList = new ArrayList<>(seatHands);
            args.putSerializable(BlindNilDialogFragment.BIDS_ARG, handList);
            fragment.setArguments(args);

            FragmentManager manager = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.above_south_hand_fragment_container, fragment, "e");
            // commitAllowingStateLoss lets the transaction go through even after the host's state
            // has been saved, at the risk of it being lost if that state is restored.
            transaction.commitAllowingStateLoss();
        } else if (settings.specialMode == GameVariant.SUICIDE &&
                bidsList.size() == 1) {
            int seat = getActivePlayer();
            SerialTagH tag = bidsList.get(0);

            if (!skipDialogs) {
                dismissCurrentDialog();
                BidDialogFragment.newInstance(getChildFragmentManager(), settings, seatHands, bidsList);
            } else {
                // The single bid is sent for the active seat with the current table state, without
                // showing a dialog.
                Move move = new BidMove(seat, table.state, tag);
                sendMove(move);
            }
        } else {
            dismissCurrentDialog();
            BidDialogFragment.newInstance(getChildFragmentManager(), settings, seatHands, bidsList);
        }
    }

    /**
     * enableBags picks the partnership score fragment, otherwise the individual one; both receive
     * the same trickState under their own argument key and tag. Replacing into the between-hands
     * container keeps only one score fragment there at a time.
     */
    @Override
    public final void showHandScore() {
        SpadesMoveContext tableState = (SpadesMoveContext) table;
        SpadesAiOptions settings = (SpadesAiOptions) tableState.hand;
        final Fragment fragment;
        final String tag;
        if (settings.enableBags) {
            TrickRecord tricks = tableState.trickState;
            fragment = new PartnershipHandScoreFragment();
            Bundle args = new Bundle();
            args.putSerializable("SPADES_PARTNERSHIP_HAND_SCORE_PARCELABLE", tricks);
            fragment.setArguments(args);
            tag = "k";
        } else {
            TrickRecord tricks = tableState.trickState;
            fragment = new IndividualHandScoreFragment();
            Bundle args = new Bundle();
            args.putSerializable("INDIVIDUAL_HAND_SCORE_PARCELABLE", tricks);
            fragment.setArguments(args);
            tag = "g";
        }
        FragmentManager manager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.between_hands_fragment_container, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final GamePreferences getPreferences() {
        return GamePreferences.getInstance();
    }

    /**
     * Expects the pending move to be a BidMove. A show-cards bid yields the fixed hint; otherwise
     * the nil label, the blind nil label or the numeric value (nil checked first) fills the format
     * string. Example: a bid of 4 becomes "4" in the format's placeholder.
     */
    @Override
    public final String getBidHint() {
        BidMove move = (BidMove) getPendingMove();
        Bid bid = (Bid) move.bid;
        String bidHint;
        if (bid.isShowCards()) {
            bidHint = getActivity().getResources().getString(R.string.bid_dialog_hint_show_cards);
        } else {
            String format;
            bidHint = bid.isNil()
                    ? getActivity().getResources().getString(R.string.generic_nil) : bid
                    .isBlindNil()
                    ? getActivity().getResources().getString(R.string.generic_blind_nil)
                    : Integer.toString(bid.getValue());
            format = getActivity().getResources().getString(R.string.bid_dialog_hint_format_string);
            bidHint = String.format(format, bidHint);
        }
        return bidHint;
    }

    @Override
    public final SpadesRules getUiState() {
        return uiState;
    }
}
