/*
 * Shared table logic for the review presenter: it tracks the current review phase and the listener
 * that acts for it, and redraws the table's hands and trick. Each method casts this to
 * PlayReviewPresenter to reach the table view, the review data or the fragment, so the instance
 * must be a PlayReviewPresenter. setState swaps the listener for the new phase and notifies it
 * after the phase is stored.
 */
package spades.review;

import spades.ai.SpadesAiOptions;

import app.cards.BaseGameTableLayout;
import app.cards2.Hand;
import app.cards2.Hands;
import app.cards2.Strain;
import app.cards2.Trick;
import app.review.HandReviewStep;
import app.review.PlayReviewFragment;
import app.review.PlayReviewPresenter;
import app.review.PlayReviewStep;
import app.review.ReviewPhase;

import com.briteren.android.cards.layout.TrickLayout;
import com.briteren.android.spades.SpadesApplication;

import state.StateListener;

import util.DirectionTables;

import java.util.ArrayList;

public abstract class ReviewPresenter {

  public StateListener listener;
  public ReviewPhase state;

  /**
   * Gives each of the four hands its own new empty list, so no card stays dimmed.
   */
  public final void clearDimmedCards() {
    BaseGameTableLayout tableLayout = ((PlayReviewPresenter) this).getTableView();

    for (int i = 0; i < 4; ++i) {
      tableLayout.getHandLayout(i).setDimmedCards(new ArrayList<>());
    }

    tableLayout.getClass();
  }

  /**
   * Shows an empty trick: a new Trick of 0, no-trump and false, marked not in progress with a
   * dealer offset of 0, then redraws the trick's card views.
   */
  public final void resetLayout() {
    PlayReviewPresenter presenter = (PlayReviewPresenter) this;
    BaseGameTableLayout tableLayout = presenter.getTableView();

    SpadesApplication.instance.getClass();

    SpadesAiOptions options = presenter.reviewData.identifier;
    Strain strain = Strain.NOTRUMP;
    Object suitLetters = Trick.SUIT_LETTERS;
    options.getClass();
    boolean isComplete = false;
    Trick emptyTrick = new Trick(0, strain, isComplete);

    TrickLayout trickLayout = tableLayout.trickLayout;

    trickLayout.trickInProgress = false;
    trickLayout.trickState = emptyTrick;

    trickLayout.dealerOffset = 0;

    trickLayout.updateCardViews(false);
  }

  /**
   * DEAL, HAND_OVER and PASS_RECEIVED each get a HandReviewStep that differs only in its second
   * argument, 0, 1 or 2, and PLAY gets a PlayReviewStep; any other phase keeps the current
   * listener, which must then be non-null.
   */
  public final void setState(ReviewPhase newState) {
    PlayReviewPresenter presenter = (PlayReviewPresenter) this;

    switch ((ReviewPhase) newState) {
      case DEAL:
        presenter.listener = new HandReviewStep(presenter, 0, 0);
        break;
      case HAND_OVER:
        presenter.listener = new HandReviewStep(presenter, 1, 0);
        break;
      case PASS_RECEIVED:
        presenter.listener = new HandReviewStep(presenter, 2, 0);
        break;
      case PLAY:
        presenter.listener = new PlayReviewStep(presenter);
        break;
      default:
        break;
    }

    // The phase is stored before the callback, so the listener sees the new phase in state and
    // receives the previous one, which is null if none was set before.
    ReviewPhase oldState = this.state;
    this.state = newState;
    this.listener.onStateChanged(oldState);
  }

  /**
   * Each of hands 0 to 3 is face up unless the phase is not hand-over, the show-all preference
   * (default true) is off and the hand is not the play-as direction. For example, with the
   * preference off and play-as 2 during play, hands 0, 1 and 3 become face-down cards, one per
   * card held.
   */
  public final void updateCards(Hands hands) {
    for (int i = 0; i < 4; ++i) {
      int visibility = 1;
      if (!((ReviewPhase) state).isHandOver()) {
        PlayReviewFragment fragment =
            ((PlayReviewPresenter) this).fragment;
        fragment.getClass();
        if (!SpadesApplication.appComponent.prefs.getBoolean("playReviewShowAllHands", true)) {
          fragment.getClass();
          if (i != SpadesApplication.appComponent.getPlayAsDirection()) {
            visibility = 0;
          }
        }
      }

      Hand hand = hands.getHand(i);

      ArrayList cards =
          visibility != 0 ? hand.toList() : DirectionTables.faceDownCards(hand.size);

      BaseGameTableLayout tableLayout = ((PlayReviewPresenter) this).getTableView();
      tableLayout.getHandLayout(i).setCards(cards);
    }
  }
}
