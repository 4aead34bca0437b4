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

import app.cards.GameTable;

import app.logging.Logger;
import app.logging.LoggerFactory;

import app.ui.PromptClickListener;

import com.briteren.android.spades.R;
import com.briteren.spades.common.Bid;

import java.util.List;

/**
 * Prompt for choosing between a blind nil bid and showing the cards.
 */
public class BlindNilDialogFragment extends Fragment {

    public static final Logger LOG = LoggerFactory.getLogger(BlindNilDialogFragment.class);

    /**
     * Uses the same key string as BidDialogFragment.BIDS_ARG. The list must hold four bids, one
     * per direction, for populateBidLabels.
     */
    public static final String BIDS_ARG = "ARG_BIDS";

    /**
     * Skipped when the activity or parent fragment is missing. The removal is committed before the
     * host gets the bid: true sends Bid.BLIND_NIL, false sends Bid.SHOW_CARDS.
     */
    public static void dismissWithResult(BlindNilDialogFragment dialog, boolean blindNil) {
        LOG.debug("doDismiss");
        BlindNilDialogFragment d = dialog;
        if (d.getActivity() != null && d.getParentFragment() != null) {
            LOG.debug(blindNil, "doDismiss - result {}");
            FragmentManager fm = d.getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(d);
            ft.commitAllowingStateLoss();
            GameTable host = (GameTable) d.getParentFragment();
            Bid bid = blindNil ? Bid.BLIND_NIL : Bid.SHOW_CARDS;
            host.placeBid(bid);
        } else {
            LOG.debug("doDismiss - activity null finishing? skipping callback.");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOG.debug("onCreate: savedInstanceState isNull: " + (savedInstanceState == null));
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.blind_nil_prompt, container, false);
        Bundle args = getArguments();
        List<Bid> bids = (List<Bid>) args.getSerializable(BIDS_ARG);
        BidDialogFragment.populateBidLabels(v, bids);
        // Both buttons share one listener instance.
        v.findViewById(R.id.blindNil).setOnClickListener(choiceClickListener);
        v.findViewById(R.id.showCards).setOnClickListener(choiceClickListener);
        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LOG.debug("onDestroy");
    }

    public final PromptClickListener choiceClickListener =
            new PromptClickListener(3, this);

}
