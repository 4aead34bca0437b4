/*
 * Steps through the cards played in a hand, one card or one trick at a time, with a TrickCursor
 * built from the review data. The cursor's currentPosition counts cards shown, four per trick, up
 * to lastPosition. Trying to move past either end hands control to the presenter's setState:
 * backward to the pass or deal phase, forward to nextStage. refresh redraws the trick, the hands
 * and each seat's tricks won from the current position. onStateChanged resets the position for the
 * new phase, and saveState and restoreState keep it across recreation.
 */
package app.review;

import android.os.Bundle;
import android.widget.TextView;

import com.briteren.android.cards.layout.TrickLayout;
import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

import org.slf4j.LoggerFactory;

import state.StateListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cards2.Trick;

import replay.TrickCursor;

import spades.review.ReviewMovementType;
import spades.review.ReviewPresenter;

public final class PlayReviewStep extends StateListener {
    public final PlayReviewPresenter host;
    public final ReviewPresenter presenter;
    public ReviewPhase nextStage;
    public TrickCursor cursor;

    public PlayReviewStep(PlayReviewPresenter playReviewPresenter) {
        this.host = playReviewPresenter;
        this.presenter = playReviewPresenter;
        PlayReviewData playReviewData = playReviewPresenter.reviewData;
        TrickCursor trickCursor = new TrickCursor(playReviewData.trump, playReviewData.cardsPlayed);
        // Forward past the last card leads to nextStage, which starts as HAND_OVER.
        this.nextStage = ReviewPhase.HAND_OVER;
        this.cursor = trickCursor;
    }

    @Override
    public final void moveBackward(ReviewMovementType movementType) {
        TrickCursor trickCursor = this.cursor;
        boolean moved = false;
        switch (movementType) {
            case BY_CARD: {
                int currentPosition = trickCursor.currentPosition;
                // Position 1 is the first card, so backward by card stops there and falls through
                // to the phase change.
                if (currentPosition > 1) {
                    if (currentPosition <= 1) {
                        throw new IndexOutOfBoundsException();
                    }
                    currentPosition--;
                    trickCursor.currentPosition = currentPosition;
                    // step over positions that show no card
                    while (trickCursor.isSkipped()) {
                        trickCursor.currentPosition--;
                    }
                    moved = true;
                }
                break;
            }
            case BY_TRICK: {
                int currentPosition = trickCursor.currentPosition;
                // Jumps to the end of the previous trick: position 6 gives ((6 + 3) / 4 - 1) * 4 =
                // 4, and 8 also gives 4; positions up to 4 change phase instead.
                if (currentPosition > 4) {
                    if (currentPosition <= 4) {
                        throw new IndexOutOfBoundsException();
                    }
                    trickCursor.currentPosition = ((currentPosition + 4 - 1) / 4 - 1) * 4;
                    moved = true;
                }
                break;
            }
            default:
                // Any other movement type counts as moved, so it never leaves the phase.
                moved = true;
                break;
        }
        // before the first card: go back to the previous phase
        if (!moved) {
            PlayReviewPresenter playReviewPresenter = this.host;
            if (playReviewPresenter.reviewData.passReceived) {
                playReviewPresenter.setState(ReviewPhase.PASS_RECEIVED);
            } else {
                playReviewPresenter.setState(ReviewPhase.DEAL);
            }
        }
    }

    @Override
    public final void refresh() {
        LoggerFactory.getLogger(PlayReviewStep.class).debug("currentHands: {} currentTrick: {} ", this.cursor.currentHands(), this.cursor.currentTrick());
        Trick currentTrick0 = this.cursor.currentTrick();
        PlayReviewPresenter playReviewPresenter = (PlayReviewPresenter) this.presenter;
        TrickLayout trickLayout = playReviewPresenter.getTableView().trickLayout;
        trickLayout.showToPlay = true;
        trickLayout.trickState = currentTrick0;
        trickLayout.dealerOffset = 0;
        trickLayout.updateCardViews(false);
        this.presenter.updateCards(this.cursor.currentHands());
        ((TextView) playReviewPresenter.getTableView().findViewById(R.id.line_one)).setText("");
        ((TextView) playReviewPresenter.getTableView().findViewById(R.id.line_two)).setVisibility(8);
        PlayReviewPresenter playReviewPresenter2 = this.host;
        playReviewPresenter2.clearDimmedCards();
        TrickCursor trickCursor2 = this.cursor;
        List<Trick> list = (List) trickCursor2.tricks;
        int i = trickCursor2.currentPosition;
        // Counts only the tricks before the one in progress: position 9 gives (9 - 1) / 4 = 2
        // tricks, while 8 gives 1 because the fourth card of trick two is still on the table;
        // position 0 counts none.
        List<Trick> subList = list.subList(0, i == 0 ? 0 : (i - 1) / 4);
        Integer num = 0;
        List arrayList = new ArrayList(Arrays.asList(num, num, num, num));
        // count the tricks won by each seat among the completed tricks
        for (Trick trick1 : subList) {
            // An incomplete trick is not scored, and getWinner must return a seat from 0 to 3 to
            // index the four counters.
            if (trick1.cardCount() == Trick.MAX_CARDS) {
                int winner = trick1.getWinner();
                arrayList.set(winner, Integer.valueOf(((Integer) arrayList.get(winner)).intValue() + 1));
            }
        }
        // The bid views pair each seat's pendingPlays entry with the tricks it has won so far.
        playReviewPresenter2.getTableView().updateBidViews(playReviewPresenter2.reviewData.pendingPlays, arrayList);
    }

    @Override
    public final void moveForward(ReviewMovementType movementType) {
        TrickCursor trickCursor = this.cursor;
        boolean moved = false;
        switch (movementType) {
            case BY_CARD: {
                int currentPosition = trickCursor.currentPosition;
                int lastPosition = trickCursor.lastPosition;
                if (currentPosition < lastPosition) {
                    if (currentPosition >= lastPosition) {
                        throw new IndexOutOfBoundsException();
                    }
                    trickCursor.currentPosition = currentPosition + 1;
                    // step over positions that show no card
                    while (trickCursor.isSkipped()) {
                        trickCursor.currentPosition++;
                    }
                    moved = true;
                }
                break;
            }
            case BY_TRICK: {
                int i2 = trickCursor.currentPosition;
                int i3 = trickCursor.lastPosition;
                // Moves only while the start of the current trick, (pos / 4) * 4, is below
                // lastPosition; pos 5 with last 13 goes to min(13, 8) = 8, and pos 12 goes to 13.
                if ((((i2 / 4) + 1) * 4) - 4 < i3 && i2 < i3) {
                    if ((((i2 / 4) + 1) * 4) - 4 >= i3 || i2 >= i3) {
                        throw new IndexOutOfBoundsException();
                    }
                    trickCursor.currentPosition = Math.min(i3, ((i2 / 4) + 1) * 4);
                    moved = true;
                }
                break;
            }
            default:
                moved = true;
                break;
        }
        // past the last card: go on to the next phase
        if (!moved) {
            this.presenter.setState(this.nextStage);
        }
    }

    @Override
    public final void onStateChanged(ReviewPhase state) {
        // Entering hand-over shows every card. Any other phase restarts at the first card, or at
        // the end of the first trick when the movement setting is BY_TRICK, capped at
        // lastPosition, so a hand with 3 cards starts at 3.
        boolean z = !((ReviewPhase) state).isHandOver();
        TrickCursor trickCursor = this.cursor;
        int i = SpadesApplication.appComponent.getPlayReviewMovement() == ReviewMovementType.BY_TRICK ? 1 : 0;
        int i2 = trickCursor.lastPosition;
        trickCursor.currentPosition = Math.min(i2, z ? i != 0 ? 4 : 1 : i2);
    }

    @Override
    public final void restoreState(Bundle bundle) {
        // Restores the card position saved below; a missing key reads as 0, which counts no tricks
        // in refresh.
        int i = bundle.getInt("SAVED_INSTANCE_STATE_PLAY_STATE_TRICK_NUMBER");
        this.cursor.currentPosition = i;
    }

    @Override
    public final void saveState(Bundle bundle) {
        bundle.putInt("SAVED_INSTANCE_STATE_PLAY_STATE_TRICK_NUMBER", this.cursor.currentPosition);
    }
}
