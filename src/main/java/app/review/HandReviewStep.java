/*
 * One review screen whose behaviour is chosen by variant: 0 shows the deal, 1 the end of the hand,
 * and any other value (2 from the three-argument constructor) the cards received in a pass. Each
 * variant redraws the table through the shared PlayReviewPresenter and moves between review phases
 * by calling its setState. The deal screen cannot move backward and the hand-over screen cannot
 * move forward; in exactly those directions the moves defer to the base StateListener.
 */
package app.review;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briteren.android.cards.layout.HandLayout;
import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

import state.StateListener;

import java.util.Arrays;
import java.util.List;

import app.cards2.Direction;
import app.cards2.Hand;

import spades.review.ReviewMovementType;

public final class HandReviewStep extends StateListener {
    /**
     * Not final and read by every method, so changing it switches the screen's behaviour in place.
     */
    public int variant;
    public final PlayReviewPresenter host;

    public HandReviewStep(PlayReviewPresenter playReviewPresenter, int i) {
        this.variant = i;
        this.host = playReviewPresenter;
    }

    @Override
    public final boolean canMoveBackward() {
        switch (this.variant) {
            case 0:
                return false;
            default:
                return true;
        }
    }

    @Override
    public final boolean canMoveForward() {
        switch (this.variant) {
            case 1:
                return false;
            default:
                return true;
        }
    }

    @Override
    public final void moveBackward(ReviewMovementType movementType) {
        // Backward from the hand-over screen returns to play, and from the pass screen to the
        // deal.
        PlayReviewPresenter playReviewPresenter = this.host;
        switch (this.variant) {
            case 1:
                playReviewPresenter.setState(ReviewPhase.PLAY);
                return;
            case 2:
                playReviewPresenter.setState(ReviewPhase.DEAL);
                return;
            default:
                super.moveBackward(movementType);
                return;
        }
    }

    @Override
    public final void refresh() {
        PlayReviewPresenter playReviewPresenter = this.host;
        // Zero tricks taken for each of four seats, used on the screens where no card has been
        // played yet.
        Integer num = 0;
        switch (this.variant) {
            case 0:
                // Each variant first calls resetLayout and then repaints the hands, so the
                // previous screen's layout does not carry over.
                playReviewPresenter.resetLayout();
                PlayReviewData playReviewData = playReviewPresenter.reviewData;
                // The deal screen shows the hands held in the contract field, with no card dimmed.
                playReviewPresenter.updateCards(playReviewData.contract);
                playReviewPresenter.clearDimmedCards();
                playReviewPresenter.getTableView().updateBidViews(playReviewData.pendingPlays, Arrays.asList(num, num, num, num));
                Fragment s_2Var = playReviewPresenter.fragment;
                ((TextView) s_2Var.getView().findViewById(R.id.line_one)).setText(R.string.generic_deal);
                // 8 is View.GONE, so the second text line takes no space on this screen.
                s_2Var.getView().findViewById(R.id.line_two).setVisibility(8);
                return;
            case 1:
                playReviewPresenter.resetLayout();
                PlayReviewData playReviewData2 = playReviewPresenter.reviewData;
                playReviewPresenter.updateCards(playReviewData2.trump);
                playReviewPresenter.clearDimmedCards();
                // When handOver is set, trickNumber picks through Direction.get the seat whose
                // player name appears in the claim message; 0 is View.VISIBLE.
                boolean z = playReviewData2.handOver;
                int i = playReviewData2.trickNumber;
                if (z) {
                    playReviewPresenter.getTableView().findViewById(R.id.line_two).setVisibility(0);
                    String string = playReviewPresenter.getTableView().getContext().getString(R.string.play_review_hand_over_claim, SpadesApplication.appComponent.getPlayerName(Direction.get(i)));
                    ((TextView) playReviewPresenter.getTableView().findViewById(R.id.line_two)).setText(string);
                } else {
                    ((TextView) playReviewPresenter.getTableView().findViewById(R.id.line_two)).setVisibility(8);
                }
                ((TextView) playReviewPresenter.getTableView().findViewById(R.id.line_one)).setText(R.string.play_review_hand_over);
                // Unlike the other screens, the bid views here get the recorded pendingDeals
                // counts instead of zeros.
                playReviewPresenter.getTableView().updateBidViews(playReviewData2.pendingPlays, playReviewData2.pendingDeals);
                return;
            default:
                playReviewPresenter.resetLayout();
                PlayReviewData playReviewData3 = playReviewPresenter.reviewData;
                playReviewPresenter.updateCards(playReviewData3.trump);
                List<Hand> list = playReviewData3.hands;
                // Assumes four seats; hands (the cards each seat received) must hold at least four
                // hands or get throws. Each seat dims all but the cards it received.
                for (int i2 = 0; i2 < 4; i2++) {
                    Hand hand = list.get(i2);
                    HandLayout handLayout = playReviewPresenter.getTableView().getHandLayout(i2);
                    handLayout.setDimmedCards(handLayout.excludeCards(hand.toList()));
                }
                playReviewPresenter.getTableView().updateBidViews(playReviewData3.pendingPlays, Arrays.asList(num, num, num, num));
                Fragment s_2Var2 = playReviewPresenter.fragment;
                ((TextView) s_2Var2.getView().findViewById(R.id.line_one)).setText(R.string.generic_pass_received);
                s_2Var2.getView().findViewById(R.id.line_two).setVisibility(8);
                return;
        }
    }

    @Override
    public final void moveForward(ReviewMovementType movementType) {
        // Forward from the deal skips the pass screen when no pass was received; from the pass
        // screen it goes to play.
        PlayReviewPresenter playReviewPresenter = this.host;
        switch (this.variant) {
            case 0:
                if (playReviewPresenter.reviewData.passReceived) {
                    playReviewPresenter.setState(ReviewPhase.PASS_RECEIVED);
                    return;
                } else {
                    playReviewPresenter.setState(ReviewPhase.PLAY);
                    return;
                }
            case 2:
                playReviewPresenter.setState(ReviewPhase.PLAY);
                return;
            default:
                super.moveForward(movementType);
                return;
        }
    }

    /**
     * Maps the first argument to a variant and ignores the second: 1 stays 1, 2 stays 2, and any
     * other value, such as 5 or -1, becomes 0.
     */
    public HandReviewStep(PlayReviewPresenter playReviewPresenter, int i, int i2) {
        this(playReviewPresenter, i != 1 ? i != 2 ? 0 : 2 : 1);
    }
}
