/*
 * One listener serves every button of the bid prompt and branches on the clicked view's id. It
 * checks the cancel and confirm ids first. Any other id is taken as a bid button and looked up in
 * the dialog's activeBidMap.
 */
package calsavo;

import android.view.View;

import app.settings.BidDialogFragment;
import app.settings.GamePreferences;

import com.briteren.android.spades.R;

/**
 * Kind 6: the buttons of the bid prompt. A bid button places its bid, or, with the confirmBids
 * preference, selects it and shows the cancel/confirm row. Cancel rebuilds the buttons and clears
 * the choice; confirm places the selected bid.
 */
public final class BidClickListener implements View.OnClickListener {
    public final int kind;
    public final BidDialogFragment dialog;

    public BidClickListener(int kind, BidDialogFragment dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bid_cancel) {
            dialog.setupBidButtons(dialog.getView());
        } else if (id == R.id.bid_confirm) {
            // This places whatever selectedBid holds, so confirm relies on a bid button having set
            // it first.
            BidDialogFragment.dismissWithResult(dialog, dialog.selectedBid);
        } else if (GamePreferences.getInstance().prefs.getBoolean("confirmBids", false)) {
            dialog.selectedBid = dialog.activeBidMap.get(id);
            BidDialogFragment.setBidRowsVisible(dialog.getView(), true);
        } else {
            BidDialogFragment.dismissWithResult(dialog, dialog.activeBidMap.get(id));
        }
    }
}
