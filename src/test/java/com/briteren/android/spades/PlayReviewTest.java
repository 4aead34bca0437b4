/*
 * Plays a hand on the play screen, opens its review from the hand score screen, and walks the
 * review forward and back twice, first by trick and then by card. forwardAndBack taps the trick
 * from the deal to the hand's end and records the presenter's cursor after each tap. It then steps
 * back the same number of times through the toolbar's backward item. The test compares those
 * recordings with counts worked out from the reviewed cards. The review and presenter fields must
 * be set by the test before forwardAndBack and step use them.
 */
package com.briteren.android.spades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.briteren.android.cards.PlayActivity;
import com.briteren.android.cards.playreview.PlayReviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.cards.CardGameFragment;
import app.cards2.Trick;
import app.review.PlayReviewFragment;
import app.review.PlayReviewStep;
import app.review.ReviewPhase;
import app.settings.GamePreferences;
import spades.review.ReviewPresenter;

/** The review of a hand played on the play screen, opened from its hand score screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayReviewTest {
    @Before
    public void freshStore() {
        GamePreferences.instance = null;
        SpadesApplication.appComponent = GamePreferences.getInstance();
    }

    PlayReviewActivity review;
    ReviewPresenter presenter;

    /** A tap on an item of the review's menu in its toolbar. */
    void step(int item) {
        ((Toolbar) review.findViewById(R.id.my_toolbar)).getMenu().performIdentifierAction(item, 0);
    }

    /** Taps on the trick from the deal to the hand's end, then as many steps back; the cards shown after each tap. */
    int[] forwardAndBack() {
        // Slot 0 receives the step count; slot n receives the cursor position after the nth tap,
        // left at 0 for taps that don't end in the PLAY phase.
        int[] shown = new int[60];
        int steps = 0;
        assertEquals(ReviewPhase.DEAL, presenter.state);
        assertEquals(review.getString(R.string.generic_deal), ((TextView) review.findViewById(R.id.line_one)).getText());
        while (presenter.state != ReviewPhase.HAND_OVER) {
            review.findViewById(R.id.trick).performClick();
            steps++;
            if (presenter.state == ReviewPhase.PLAY) {
                shown[steps] = ((PlayReviewStep) presenter.listener).cursor.currentPosition;
            }
        }
        // Reaching HAND_OVER must leave no forward move, and the same number of backward steps
        // must land on the deal again.
        assertFalse(presenter.listener.canMoveForward());
        for (int i = 0; i < steps; i++) {
            step(R.id.action_backward);
        }
        assertEquals(ReviewPhase.DEAL, presenter.state);
        shown[0] = steps;
        return shown;
    }

    @Test
    public void aPlayedHandIsReviewedByCardAndByTrick() throws Exception {
        ActivityController<PlayActivity> play = PlayScreenTest.fromMainScreen(null, R.id.main_new_game_button);
        CardGameFragment game = PlayScreenTest.game(play);
        PlayScreenTest.playUntil(game, () -> PlayScreenTest.shown(game, R.id.hand_over_play_review_button) != null);
        PlayScreenTest.shown(game, R.id.hand_over_play_review_button).performClick();
        // The review button starts the review activity; that intent is set up here as a
        // PlayReviewActivity.
        Intent intent = shadowOf(play.get()).getNextStartedActivity();
        review = Robolectric.buildActivity(PlayReviewActivity.class, intent).setup().get();
        PlayReviewFragment fragment = (PlayReviewFragment) review.getSupportFragmentManager().findFragmentByTag("PLAY_REVIEW_FRAGMENT_TAG");
        presenter = fragment.presenter;
        int cards = 0;
        for (Object trick : fragment.reviewData.cardsPlayed) {
            cards += ((Trick) trick).cardCount();
        }
        // A received pass adds one step before play, which shifts every play position by one slot.
        int pass = fragment.reviewData.passReceived ? 1 : 0;

        int[] byTrick = forwardAndBack();
        // (cards + 3) / 4 rounds up to whole tricks; with 52 cards that is 13, so there are pass +
        // 13 + 1 steps, the last one being the move to HAND_OVER.
        assertEquals(pass + (cards + 3) / 4 + 1, byTrick[0]);
        for (int i = 1; i <= (cards + 3) / 4; i++) {
            // After the ith trick step the cursor stands at 4i cards, capped at the cards played:
            // with 50 cards, the 13th step shows 50, not 52.
            assertEquals(Math.min(4 * i, cards), byTrick[pass + i]);
        }

        // This toolbar item switches the movement type, and the new choice is stored under
        // playReviewMovementType.
        step(R.id.action_movement_by_trick);
        assertEquals("BY_CARD", SpadesApplication.appComponent.prefs.getString("playReviewMovementType", null));
        int[] byCard = forwardAndBack();
        // By card there is one step per card: with 52 cards that makes pass + 53 steps, and the
        // ith play step shows i cards.
        assertEquals(pass + cards + 1, byCard[0]);
        for (int i = 1; i <= cards; i++) {
            assertEquals(i, byCard[pass + i]);
        }
    }
}
