/*
 * Drives the game screen as a player would: the main screen launches PlayActivity, and the bottom
 * seat is played only through shown buttons, touch events on its hand and clicks on the trick. The
 * static helpers are shared with the menu and review tests. fromMainScreen and game reach a
 * CardGameFragment, and until polls a condition while advancing the main looper. act takes one
 * step for the bottom seat, and playUntil repeats it until a condition holds. The tests cover
 * scoring and the next deal, game end, the rating prompt, resuming, seeded and custom deals,
 * refused moves and tap-to-play.
 */
package com.briteren.android.spades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.briteren.android.cards.PlayActivity;
import com.briteren.android.cards.layout.CardView;
import com.briteren.android.cards.layout.HandLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.cards.CardGameFragment;
import app.cards2.Card;
import app.cards2.Trick;
import app.settings.GamePreferences;
import cards.game.state.DetailedState;

/** The game screen as the main screen starts it, the bottom seat played through its views. */
@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest {
    /**
     * Default shared preferences, which the tests edit to choose rules before or during a game.
     */
    SharedPreferences prefs;

    @Before
    public void freshStore() {
        // Clears the shared instance so that this test asks getInstance anew instead of keeping an
        // earlier test's preferences instance.
        GamePreferences.instance = null;
        SpadesApplication.appComponent = GamePreferences.getInstance();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static ActivityController<PlayActivity> fromMainScreen(Intent intent, int button) {
        MainActivity main = MainScreenTest.start(intent);
        // A button of 0 clicks nothing and expects the main screen, started with the given intent,
        // to have launched PlayActivity on its own, as the deal link tests rely on.
        if (button != 0) {
            main.findViewById(button).performClick();
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), next.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so its content fragment exists
        // when game reads it.
        return Robolectric.buildActivity(PlayActivity.class, next).setup();
    }

    static CardGameFragment game(ActivityController<PlayActivity> play) {
        return play.get().contentFragment;
    }

    /** Lets the engine thread and the screen run until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 20000 rounds, each advancing the main looper by 100 ms of scheduled time
        // and sleeping 1 ms of real time so the engine thread gets to run. The condition is read
        // once more after the loop, so a timeout fails with "timed out".
        for (int i = 0; i < 20000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(1);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static View shown(CardGameFragment game, int id) {
        View view = game.getView().findViewById(id);
        // Null stands for anything the player couldn't press now: a missing, hidden or disabled
        // view all give null.
        return view != null && view.isShown() && view.isEnabled() ? view : null;
    }

    static HandLayout south(CardGameFragment game) {
        return game.getCardTableLayout().getHandLayout(game.getLocalPlayer());
    }

    static CardView cardView(HandLayout hand, Card card) {
        for (int i = 0; i < hand.getChildCount(); i++) {
            // Matches by identity, so the card must be the very object the hand layout holds; a
            // card not in the hand gives null.
            if (((CardView) hand.getChildAt(i)).getCard() == card) return (CardView) hand.getChildAt(i);
        }
        return null;
    }

    /** A finger on the card's top left corner, the part of it no other card covers. */
    static void tap(HandLayout hand, Card card) {
        CardView view = cardView(hand, card);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Sends a down and an up at the same point, one pixel inside the card's top left
            // corner, through the hand, so its own touch handling picks the card.
            hand.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getLeft() + 1, view.getTop() + 1, 0));
        }
    }

    /**
     * act clicks the first of these that is shown, in this order: bid3 whenever it is shown, then
     * bid2, and so on, with bidNil last.
     */
    static final int[] BIDS = {R.id.bid3, R.id.bid2, R.id.bid4, R.id.bid1, R.id.bid5, R.id.bid6, R.id.bidNil};

    /** One step of the bottom seat through the screen: a prompt's button, a bid, passed cards or a card. */
    static boolean act(CardGameFragment game) {
        // Prompt buttons are checked before isWaitingForMove, so a shown prompt is clicked
        // whatever the engine is doing, and the click's result is returned as the step's outcome.
        for (int id : new int[] {R.id.hand_over_continue_button, R.id.select_cards_prompt_continue, R.id.claim_prompt_accept, R.id.showCards}) {
            if (shown(game, id) != null) return shown(game, id).performClick();
        }
        if (!game.isWaitingForMove()) return false;
        // In the bidding state only a bid button counts; if none is shown yet, false lets
        // playUntil try again in its next round.
        if (game.table.state == DetailedState.bidBid) {
            for (int id : BIDS) {
                if (shown(game, id) != null) return shown(game, id).performClick();
            }
            return false;
        }
        HandLayout hand = south(game);
        // Works on a copy, so taps that change playableCards don't disturb the loop.
        List<Card> playable = new ArrayList<>(hand.playableCards);
        for (Card card : playable) {
            // Taps unselected playable cards in list order until selectedCount of them are
            // selected: one card for a play, several for a pass.
            if (!cardView(hand, card).selected && hand.getSelectedCards().size() < hand.selectedCount) {
                tap(hand, card);
            }
        }
        // Returns true even when no card was tapped, after which playUntil reads the condition
        // again.
        return true;
    }

    static void playUntil(CardGameFragment game, BooleanSupplier condition) throws InterruptedException {
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // clicks are debounced
            // The condition is tried before acting, so a state already reached is not acted upon;
            // act runs only when the condition is false, and the condition is read again only when
            // act reports a step.
            return condition.getAsBoolean() || act(game) && condition.getAsBoolean();
        });
    }

    static Trick trick(CardGameFragment game) {
        return game.table.getLastTrick();
    }

    @Test
    public void bottomSeatBidsAndPlaysAHandUntilItIsScoredAndTheNextIsDealt() throws Exception {
        CardGameFragment game = game(fromMainScreen(null, R.id.main_new_game_button));
        // The bid3 button being shown marks the start of bidding, when the bottom seat holds its
        // full hand of 13 cards.
        until(() -> game.isWaitingForMove() && shown(game, R.id.bid3) != null);
        assertEquals(13, south(game).getCards().size());
        int dealer = game.table.dealer;
        playUntil(game, () -> shown(game, R.id.hand_over_play_review_button) != null);
        assertEquals(DetailedState.scoreScore, game.table.state);
        // Once the hand is scored, the Integer entries of discards add up to 13.
        assertEquals(13, game.table.discards.stream().mapToInt(n -> (Integer) n).sum());
        // By default trickState holds two players, matching the two partnership scores read in
        // MenuScreensTest.
        assertEquals(2, game.table.trickState.players.size());
        shown(game, R.id.hand_over_continue_button).performClick();
        until(() -> game.table.state == DetailedState.bidBid);
        // The deal moves one seat on, wrapping after seat 3: a dealer of 3 becomes 0, and a dealer
        // of 1 becomes 2.
        assertEquals((dealer + 1) % 4, (int) game.table.dealer);
        assertEquals(13, south(game).getCards().size());
    }

    @Test
    public void aGameIsPlayedToItsEndAndPlayedAgain() throws Exception {
        // One hand ends the game, so the first scoring leads straight to the game over screen.
        prefs.edit().putString("gameOverChoice", "NUMBER_OF_HANDS").putString("handsToGameOver", "1").apply();
        ActivityController<PlayActivity> play = fromMainScreen(null, R.id.main_new_game_button);
        CardGameFragment game = game(play);
        playUntil(game, () -> shown(game, R.id.game_over_play_again) != null);
        assertEquals(DetailedState.endGame, game.table.state);
        // No saved game is left once the game is over, and none is written when the finished
        // activity is destroyed.
        assertEquals(null, prefs.getString("gameJson", null));
        shown(game, R.id.game_over_play_again).performClick();
        Intent again = shadowOf(play.get()).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), again.getComponent().getClassName());
        // Play again starts a new PlayActivity and finishes the current one.
        assertTrue(play.get().isFinishing());
        play.pause().stop().destroy();
        assertEquals(null, prefs.getString("gameJson", null));
        CardGameFragment next = game(Robolectric.buildActivity(PlayActivity.class, again).setup());
        until(() -> next.isWaitingForMove() && next.table.state == DetailedState.bidBid);
        // The new game starts with no scored hands.
        assertTrue(next.table.trickState.entries.isEmpty());
    }

    /** A one-hand game dealt by the deep link's seed, played to its end. */
    static CardGameFragment oneHandGame(long seed) throws InterruptedException {
        // Started with the deal link whose s parameter carries the seed, so a given seed always
        // deals the same game.
        MainActivity main = MainScreenTest.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cardgame.example/spades/deal/sequence?s=" + seed)));
        // after the main screen, which puts back the game type's own rules
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("handsToGameOver", "1").putBoolean("gameOverAtPoints", false).apply();
        // The main screen launched PlayActivity itself from the link; that intent is set up here.
        CardGameFragment game = game(Robolectric.buildActivity(PlayActivity.class, shadowOf(main).getNextStartedActivity()).setup());
        playUntil(game, () -> shown(game, R.id.game_over_play_again) != null);
        return game;
    }

    static AlertDialog ratePrompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Returns the first showing dialog that holds the rating button, or null when none is
            // up.
            if (dialog.isShowing() && dialog.findViewById(R.id.rate_us_rate) != null) return (AlertDialog) dialog;
        }
        return null;
    }

    @Test
    public void aWonGameAsksForARatingUntilTheGameIsRated() throws Exception {
        oneHandGame(1); // lost
        assertEquals(null, ratePrompt());
        // Seed 2 deals a game that is won, which brings up the prompt.
        CardGameFragment won = oneHandGame(2);
        AlertDialog prompt = ratePrompt();
        prompt.findViewById(R.id.rate_us_rate).performClick();
        // Rating starts a market details view for this package and closes the prompt.
        assertEquals("market://details?id=com.briteren.android.spades", shadowOf(won.getActivity()).getNextStartedActivity().getDataString());
        assertEquals(null, ratePrompt());
        // Once rated, a further won game with the same seed asks no more.
        oneHandGame(2);
        assertEquals(null, ratePrompt());
    }

    @Test
    public void leavingMidHandThenContinueResumesTheSameTable() throws Exception {
        ActivityController<PlayActivity> play = fromMainScreen(null, R.id.main_new_game_button);
        CardGameFragment game = game(play);
        // Stops when the bottom seat is to play with 10 cards left, that is after three of its 13
        // cards have gone.
        playUntil(game, () -> game.isWaitingForMove() && game.table.state == DetailedState.playPlayTrick
                && south(game).getCards().size() == 10);
        List<Card> hand = new ArrayList<>(south(game).getCards());
        String trick = trick(game).toString();
        // Destroying the activity mid-hand saves the game under gameJson, which the continue
        // button then loads.
        play.pause().stop().destroy();
        assertNotNull(prefs.getString("gameJson", null));

        CardGameFragment resumed = game(fromMainScreen(null, R.id.main_continue_game_button));
        until(resumed::isWaitingForMove);
        // The resumed table deals nothing new: the same cards in the same order, and the same
        // trick.
        assertEquals(hand, south(resumed).getCards());
        assertEquals(trick, trick(resumed).toString());
    }

    @Test
    public void oneDealSequenceDealsTheSameHands() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cardgame.example/spades/deal/sequence?s=42"));
        // With button 0 the link alone makes the main screen start the game, and the second start
        // repeats the first deal.
        CardGameFragment first = game(fromMainScreen(link, 0));
        until(() -> first.isWaitingForMove());
        List<Card> dealt = new ArrayList<>(south(first).getCards());
        CardGameFragment second = game(fromMainScreen(link, 0));
        until(() -> second.isWaitingForMove());
        assertEquals(dealt, south(second).getCards());
        // The seed from the link's s parameter is kept on the table.
        assertEquals(42L, (long) second.table.seed);
    }

    @Test
    public void aCardThatBreaksFollowSuitIsRefused() throws Exception {
        CardGameFragment game = game(fromMainScreen(null, R.id.main_new_game_button));
        HandLayout south = south(game);
        playUntil(game, () -> {
            // Waits for a trick that has been led while the bottom seat holds some card it may not
            // play.
            if (!game.isWaitingForMove() || game.table.state != DetailedState.playPlayTrick || trick(game).cardCount() == 0) return false;
            return south.getCards().stream().anyMatch(c -> !south.playableCards.contains(c));
        });
        Card led = (Card) trick(game).cards.get(0);
        Card other = south.getCards().stream().filter(c -> !south.playableCards.contains(c)).findFirst().get();
        // The bottom seat holds the led suit, so the refused card is one that would break follow
        // suit.
        assertTrue(south.getCards().stream().anyMatch(c -> c.getSuit() == led.getSuit()));
        tap(south, other);
        // Lets the debounced touch handling finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(game.isWaitingForMove());
        assertTrue(south.getCards().contains(other));
        // The refused card is not played: the move is still awaited, the card stays in the hand,
        // no move is pending, and the card is not selected.
        assertTrue(game.pendingMoves.isEmpty());
        assertFalse(cardView(south, other).selected);
    }

    @Test
    public void inTapTrickModeATapOnTheTrickPlaysTheSelectedCard() throws Exception {
        CardGameFragment game = game(fromMainScreen(null, R.id.main_new_game_button));
        prefs.edit().putString("selectCardMethod", "TAP_TRICK").apply();
        playUntil(game, () -> game.isWaitingForMove() && game.table.state == DetailedState.playPlayTrick);
        HandLayout south = south(game);
        Card card = (Card) south.playableCards.get(0);
        tap(south, card);
        // In this mode a tap only selects the card, so the move is still awaited.
        assertTrue(game.isWaitingForMove());
        game.getCardTableLayout().trickLayout.performClick();
        // The trick click hands the move over at once; the card leaves the hand later, once the
        // engine has played it.
        assertFalse(game.isWaitingForMove());
        until(() -> !south.getCards().contains(card));
    }

    @Test
    public void withCustomDealSequencesANewGameAsksForItsSequenceWhichCanBeShared() throws Exception {
        // With custom sequences a new game first opens a dialog asking for the sequence.
        prefs.edit().putBoolean("customDealSequence", true).apply();
        ActivityController<PlayActivity> play = fromMainScreen(null, R.id.main_new_game_button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's EditText is the first child of the AlertDialog's custom frame.
        EditText input = (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        input.setText("42");
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail";
        mail.activityInfo.name = "Mail";
        // A handler for plain text ACTION_SEND is registered so that a share intent can resolve in
        // Robolectric's package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts an intent that wraps the share intent in EXTRA_INTENT, and
        // the shared text carries the deal link with s=42.
        Intent share = shadowOf(play.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.cardgame.example/spades/deal/sequence?s=42"));
        // The negative button closes the dialog, and the game starts with the entered sequence as
        // its seed.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        CardGameFragment game = game(play);
        until(game::isWaitingForMove);
        assertEquals(42L, (long) game.table.seed);
    }
}
