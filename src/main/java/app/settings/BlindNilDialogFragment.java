/*
 * Shows the choice between a blind nil bid and showing the cards. Each seat's name and current bid
 * are filled in by BidDialogFragment.populateBidLabels, so the layout must carry the same label
 * ids as the bid prompt. Both choice buttons share one click listener, and dismissWithResult
 * removes the fragment and passes Bid.BLIND_NIL or Bid.SHOW_CARDS to the parent CardGameFragment.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.cards.CardGameFragment;

import logging.Logger;

import app.ui.PromptClickListener;

import com.briteren.android.spades.R;
import com.briteren.spades.common.Bid;

import java.util.List;

/**
 * Prompt for choosing between a blind nil bid and showing the cards.
 */
public class BlindNilDialogFragment extends Fragment {

    public static final String LOG = "BlindNilDialogFragment";

    /**
     * Same key string as BidDialogFragment.BIDS_ARG. The arguments must hold a list of at least
     * four bids under it, or populateBidLabels fails.
     */
    public static final String BIDS_ARG = "ARG_BIDS";

    public static void dismissWithResult(BlindNilDialogFragment dialog, boolean blindNil) {
        Logger.log(LOG, "doDismiss");
        BlindNilDialogFragment d = dialog;
        // When the activity or the parent fragment is gone, both the removal and the callback are
        // skipped.
        if (d.getActivity() != null && d.getParentFragment() != null) {
            Logger.log(LOG, "doDismiss - result " + blindNil);
            FragmentManager fm = d.getParentFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(d);
            ft.commitAllowingStateLoss();
            CardGameFragment host = (CardGameFragment) d.getParentFragment();
            // true becomes BLIND_NIL and false becomes SHOW_CARDS; this method has no cancel path.
            Bid bid = blindNil ? Bid.BLIND_NIL : Bid.SHOW_CARDS;
            host.placeBid(bid);
        } else {
            Logger.log(LOG, "doDismiss - activity null finishing? skipping callback.");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(LOG, "onCreate: savedInstanceState isNull: " + (savedInstanceState == null));
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.blind_nil_prompt, container, false);
        Bundle args = getArguments();
        // getArguments must be non-null and hold the bids list under BIDS_ARG.
        List<Bid> bids = (List<Bid>) args.getSerializable(BIDS_ARG);
        BidDialogFragment.populateBidLabels(v, bids);
        v.findViewById(R.id.blindNil).setOnClickListener(choiceClickListener);
        v.findViewById(R.id.showCards).setOnClickListener(choiceClickListener);
        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.log(LOG, "onDestroy");
    }

    /**
     * Bound to this fragment at construction and shared by both choice buttons.
     */
    public final PromptClickListener choiceClickListener =
            new PromptClickListener(3, this);

}
