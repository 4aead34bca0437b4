/*
 * Shows the bid prompt above the south hand and reports the chosen bid to the parent
 * CardGameFragment. newInstance packs the table's bids, the legal bids and a zero-bid flag into
 * the arguments and adds the fragment. onCreateView then picks one of the two button-to-bid maps,
 * and setupBidButtons uses that map to enable only the legal buttons and wire them to the shared
 * click listener. dismissWithResult reads the same map to disable every button, then either hands
 * a cancel back to the host or removes the fragment and places the bid, so the map must be set
 * before either method runs.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.cards.CardGameFragment;

import app.cards2.Direction;

import logging.Logger;

import com.briteren.android.spades.R;
import com.briteren.spades.common.Bid;

import calsavo.BidClickListener;

import spades.ai.NilRule;
import spades.ai.SpadesAiOptions;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import spades.bids.BidText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bid prompt shown above the south hand.
 */
public class BidDialogFragment extends Fragment {

    public static final String LOG = "BidDialogFragment";

    /**
     * Bid label views for the four seats, indexed by the loop counter that populateBidLabels also
     * passes to Direction.get, so entry i belongs to the direction with index i; it must keep four
     * entries to match that loop.
     */
    public static final int[] otherBidViewIds = new int[]{
            R.id.obid2,
            R.id.obid3,
            R.id.obid4,
            R.id.obid1
    };

    /**
     * Name label views, indexed the same way as otherBidViewIds so that a seat's name and its bid
     * share one index.
     */
    public static final int[] bidNameViewIds = new int[]{
            R.id.bid_dialog_name1,
            R.id.bid_dialog_name2,
            R.id.bid_dialog_name3,
            R.id.bid_dialog_name0
    };

    /**
     * Argument keys written by newInstance and read back in onCreateView and setupBidButtons; the
     * strings must match on both sides.
     */
    public static final String BIDS_ARG = "ARG_BIDS";
    public static final String LEGAL_BIDS_ARG = "ARG_LEGAL_BIDS";
    public static final String SHOW_ZERO_BID_ARG = "ARG_SHOW_ZERO_BID";

    /**
     * Both maps cover the same fourteen button ids in the same insertion order, which ImmutableMap
     * keeps for iteration. They differ only in the bid behind R.id.bidNil, NIL in one and ZERO in
     * the other, so one layout serves both rule sets.
     */
    public static final ImmutableMap<Integer, Bid> standardBidMap;
    public static final ImmutableMap<Integer, Bid> zeroBidMap;

    static {
        standardBidMap = new ImmutableMap.Builder<Integer, Bid>()
                .put(R.id.bidNil, Bid.NIL)
                .put(R.id.bid1, Bid.ONE)
                .put(R.id.bid2, Bid.TWO)
                .put(R.id.bid3, Bid.THREE)
                .put(R.id.bid4, Bid.FOUR)
                .put(R.id.bid5, Bid.FIVE)
                .put(R.id.bid6, Bid.SIX)
                .put(R.id.bid7, Bid.SEVEN)
                .put(R.id.bid8, Bid.EIGHT)
                .put(R.id.bid9, Bid.NINE)
                .put(R.id.bid10, Bid.TEN)
                .put(R.id.bid11, Bid.ELEVEN)
                .put(R.id.bid12, Bid.TWELVE)
                .put(R.id.bid13, Bid.THIRTEEN)
                .build();

        zeroBidMap = new ImmutableMap.Builder<Integer, Bid>()
                .put(R.id.bidNil, Bid.ZERO)
                .put(R.id.bid1, Bid.ONE)
                .put(R.id.bid2, Bid.TWO)
                .put(R.id.bid3, Bid.THREE)
                .put(R.id.bid4, Bid.FOUR)
                .put(R.id.bid5, Bid.FIVE)
                .put(R.id.bid6, Bid.SIX)
                .put(R.id.bid7, Bid.SEVEN)
                .put(R.id.bid8, Bid.EIGHT)
                .put(R.id.bid9, Bid.NINE)
                .put(R.id.bid10, Bid.TEN)
                .put(R.id.bid11, Bid.ELEVEN)
                .put(R.id.bid12, Bid.TWELVE)
                .put(R.id.bid13, Bid.THIRTEEN)
                .build();
    }

    /**
     * Cleared to null each time setupBidButtons rewires the buttons.
     */
    public Bid selectedBid = null;
    /**
     * Holds one of the two static maps, chosen in onCreateView, and stays null until then;
     * setupBidButtons and dismissWithResult both iterate it.
     */
    public ImmutableMap<Integer, Bid> activeBidMap;

    /**
     * Fills in each seat's name from GamePreferences and its bid text. bids must hold at least
     * four entries, since get(i) runs for i from 0 to 3. A null bid, or one whose isShowCards is
     * true, shows as "?" for south and as a blank for the other seats; any other bid is drawn with
     * BidText.format.
     */
    public static void populateBidLabels(View view, List<Bid> bids) {
        for (int i = 0; i < 4; i++) {
            Direction dir = Direction.get(i);
            TextView tv = view.findViewById(otherBidViewIds[i]);
            Bid bid = bids.get(i);
            String nameText = GamePreferences.getInstance().getPlayerName(dir);
            TextView name = view.findViewById(bidNameViewIds[i]);
            name.setText(nameText);
            if (bid == null || bid.isShowCards()) {
                tv.setText(dir == Direction.SOUTH ? "?" : "");
            } else {
                tv.setText(BidText.format(bid));
            }
        }
    }

    /**
     * With confirm true the last-bid row is hidden and the cancel/confirm row shown; with false it
     * is the reverse, which is the state setupBidButtons leaves the prompt in.
     */
    public static void setBidRowsVisible(View view, boolean confirm) {
        view.findViewById(R.id.bidDialogLastBidRow).setVisibility(
                confirm ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.bidDialogCancelConfirmRow).setVisibility(
                confirm ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing once the fragment has no activity or parent fragment, so a late click never
     * reaches a CardGameFragment that is gone. All bid buttons are disabled first so a second click
     * cannot send another result.
     */
    public static void dismissWithResult(BidDialogFragment dialog, Bid result) {
        Logger.log(LOG, "doDismiss");
        BidDialogFragment d = dialog;
        if (d.getActivity() != null && d.getParentFragment() != null) {
            Logger.log(LOG, "doDismiss - result " + result);
            View view = d.getView();
            // This is always one of the two static maps, so the key set below is shared by every
            // dialog instance.
            ImmutableMap<Integer, Bid> map = d.activeBidMap;
            // The map builds its key set lazily and caches it
            ImmutableSet<Integer> keys = map.keySet();
            // The key set holds Integer view ids, so the cast cannot fail; every button in the
            // active map is disabled here, legal or not.
            for (Object id : keys) {
                view.findViewById((Integer) id).setEnabled(false);
            }
            view.findViewById(R.id.bid_cancel).setEnabled(false);
            view.findViewById(R.id.bid_confirm).setEnabled(false);
            // A null result means the prompt was cancelled: the host clears its prompt, redraws
            // the table and records that the prompt was dismissed, and this branch does not remove
            // the fragment.
            if (result == null) {
                CardGameFragment host = (CardGameFragment) d.getParentFragment();
                host.clearBidPrompt();
                host.refreshTable();
                host.bidPromptDismissed = true;
            } else {
                // commitAllowingStateLoss does not throw when the host state is already saved. The
                // commit only schedules the removal, so getParentFragment still returns the host
                // for the placeBid call that follows.
                FragmentManager fm = d.getParentFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(d);
                ft.commitAllowingStateLoss();
                ((CardGameFragment) d.getParentFragment()).placeBid(result);
            }
        } else {
            Logger.log(LOG, "doDismiss - activity null finishing? skipping callback.");
        }
    }

    /**
     * Copies both lists into fresh ArrayLists before storing them, so later changes to the
     * caller's lists don't reach the arguments. The zero button replaces nil only when
     * options.nilZeroRule is NilRule.NO_NIL_ZERO; any other rule keeps the nil button. The
     * fragment is added under the tag "d" to the container above the south hand.
     */
    public static void newInstance(FragmentManager fragmentManager,
                                   SpadesAiOptions options,
                                   ArrayList<Bid> bids,
                                   ArrayList<Bid> legalBids) {
        Fragment bidDialogFragment = new BidDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BIDS_ARG, new ArrayList<>(bids));
        bundle.putSerializable(LEGAL_BIDS_ARG, new ArrayList<>(legalBids));
        boolean showZeroBid = options.nilZeroRule == NilRule.NO_NIL_ZERO;
        bundle.putBoolean(SHOW_ZERO_BID_ARG, showZeroBid);
        bidDialogFragment.setArguments(bundle);
        String dialogTag = "d";
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.above_south_hand_fragment_container, bidDialogFragment, dialogTag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(LOG, "onCreate: savedInstanceState isNull: " + (savedInstanceState == null));
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // getArguments must be non-null here, as newInstance ensures; a missing zero flag reads as
        // false and selects the standard map.
        View v = inflater.inflate(R.layout.bid_prompt, container, false);
        Bundle args = getArguments();
        boolean showZeroBid = args.getBoolean(SHOW_ZERO_BID_ARG);
        // activeBidMap has to be assigned before setupBidButtons, which iterates it. For example,
        // under NO_NIL_ZERO the R.id.bidNil button shows the generic zero text and resolves to
        // Bid.ZERO; otherwise it shows the nil text and resolves to Bid.NIL.
        activeBidMap = showZeroBid ? zeroBidMap : standardBidMap;
        Button bid0 = v.findViewById(R.id.bidNil);
        int s = showZeroBid ? R.string.generic_zero : R.string.bid_dialog_nil;
        bid0.setText(s);
        setupBidButtons(v);
        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.log(LOG, "onDestroy");
    }

    @SuppressWarnings("unchecked")
    public final void setupBidButtons(View v) {
        // Resets any earlier selection so that the prompt starts with no bid chosen.
        selectedBid = null;
        Bundle args = getArguments();
        List<Bid> bids = (List<Bid>) args.getSerializable(BIDS_ARG);
        List<Bid> legalBids = (List<Bid>) args.getSerializable(LEGAL_BIDS_ARG);
        // Membership is tested with List.contains, so a bid counts as legal when it equals an
        // entry of the legal list. Illegal buttons are disabled but get no listener here.
        for (Map.Entry<Integer, Bid> entry : activeBidMap.entrySet()) {
            Integer id = entry.getKey();
            Bid bid = entry.getValue();
            Button button = v.findViewById(id);
            if (legalBids.contains(bid)) {
                button.setOnClickListener(bidClickListener);
                button.setEnabled(true);
            } else {
                button.setEnabled(false);
            }
        }
        // Cancel and confirm share the bid buttons' listener, and setBidRowsVisible(v, false)
        // starts their row hidden.
        v.findViewById(R.id.bid_cancel).setOnClickListener(bidClickListener);
        v.findViewById(R.id.bid_confirm).setOnClickListener(bidClickListener);
        populateBidLabels(v, bids);
        setBidRowsVisible(v, false);
    }

    /**
     * Created with the fragment and bound to this instance, so every button on the prompt reports
     * to one listener object.
     */
    public final BidClickListener bidClickListener = new BidClickListener(6, this);

}
