/*
 * Plays real games on PlayActivity under Robolectric through PlayScreenTest's helpers and checks
 * undo, hints and computer claims. Tests wait on CardGameFragment's state, the table's
 * DetailedState and south's hand size rather than on time, and the claim tests open a fixed deal
 * so the claim prompt always comes.
 */
package com.briteren.android.spades;

import static com.briteren.android.spades.PlayScreenTest.act;
import static com.briteren.android.spades.PlayScreenTest.cardView;
import static com.briteren.android.spades.PlayScreenTest.fromMainScreen;
import static com.briteren.android.spades.PlayScreenTest.game;
import static com.briteren.android.spades.PlayScreenTest.playUntil;
import static com.briteren.android.spades.PlayScreenTest.shown;
import static com.briteren.android.spades.PlayScreenTest.south;
import static com.briteren.android.spades.PlayScreenTest.tap;
import static com.briteren.android.spades.PlayScreenTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.briteren.android.cards.PlayActivity;
import com.briteren.cards.game.move.PlayerMove;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.cards.CardGameFragment;
import app.cards.CardHighlightType;
import app.cards2.Card;
import app.settings.GamePreferences;
import cards.game.state.DetailedState;

/** The game menu's undo and hint, and a computer seat's claim. */
@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {
    @Before
    public void freshStore() {
        GamePreferences.instance = null;
        SpadesApplication.appComponent = GamePreferences.getInstance();
    }

    /**
     * True only when the game waits on the local player during trick play, so bidding turns and
     * computer turns are excluded.
     */
    static boolean myTurnToPlay(CardGameFragment game) {
        return game.isWaitingForMove() && game.table.state == DetailedState.playPlayTrick;
    }

    @Test
    public void undoOfACardPlayRestoresTheHand() throws Exception {
        ActivityController<PlayActivity> play = fromMainScreen(null, R.id.main_new_game_button);
        CardGameFragment game = game(play);
        // Each trick takes one card from south, so 11 left out of a 13-card hand means two tricks
        // are done.
        playUntil(game, () -> myTurnToPlay(game) && south(game).getCards().size() == 11);
        List<Card> before = new ArrayList<>(south(game).getCards());
        act(game);
        until(() -> myTurnToPlay(game) && south(game).getCards().size() == 10);
        shadowOf(play.get()).clickMenuItem(R.id.action_undo);
        until(() -> myTurnToPlay(game) && south(game).getCards().size() == 11);
        // List equality also checks order, so the undone hand must match the earlier one card for
        // card.
        assertEquals(before, south(game).getCards());
    }

    @Test
    public void aHintNamesALegalCard() throws Exception {
        ActivityController<PlayActivity> play = fromMainScreen(null, R.id.main_new_game_button);
        CardGameFragment game = game(play);
        playUntil(game, () -> myTurnToPlay(game) && south(game).getCards().size() == 12);
        shadowOf(play.get()).clickMenuItem(R.id.action_hint);
        // The hint arrives later as the pending move, so the test waits for it instead of reading
        // it right after the click.
        until(() -> game.getPendingMove() != null);
        Card hint = ((PlayerMove) game.getPendingMove()).card;
        assertTrue(south(game).playableCards.contains(hint));
        assertTrue(game.whenDifferentHintShown);
    }

    @Test
    public void whenDifferentAnotherCardFirstShowsTheHintThenPlays() throws Exception {
        // Set before the game is built so the fragment plays with WHEN_DIFFERENT from the start;
        // apply updates the in-memory preferences at once.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("playHintsType", "WHEN_DIFFERENT").apply();
        CardGameFragment game = game(fromMainScreen(null, R.id.main_new_game_button));
        playUntil(game, () -> myTurnToPlay(game) && game.getPendingMove() != null && south(game).playableCards.size() > 1);
        Card hint = ((PlayerMove) game.getPendingMove()).card;
        Card other = (Card) south(game).playableCards.stream().filter(c -> c != hint).findFirst().get();
        // Under WHEN_DIFFERENT a first tap on a non-hint card only points at the hint: the move
        // stays pending, the hint card hovers and the tapped card is not selected.
        tap(south(game), other);
        assertTrue(game.isWaitingForMove());
        assertEquals(CardHighlightType.HOVER, cardView(south(game), hint).getState());
        assertFalse(cardView(south(game), other).selected);
        tap(south(game), other);
        until(() -> !south(game).getCards().contains(other));
        playUntil(game, () -> myTurnToPlay(game) && game.getPendingMove() != null);
        Card next = ((PlayerMove) game.getPendingMove()).card;
        cardView(south(game), next).setCardSelected(true); // as a tap while the hint was worked out leaves it
        tap(south(game), next);
        until(() -> !south(game).getCards().contains(next));
    }

    /** In this deal an opponent claims the last five tricks. */
    static final Intent CLAIM_DEAL = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cardgame.example/spades/deal/sequence?s=52"));

    @Test
    public void aDeclinedClaimIsNotMadeAgainInThatHand() throws Exception {
        CardGameFragment game = game(fromMainScreen(CLAIM_DEAL, 0));
        playUntil(game, () -> shown(game, R.id.claim_prompt_reject) != null);
        shown(game, R.id.claim_prompt_reject).performClick();
        until(() -> game.table.state == DetailedState.playClaimRejected);
        // Every step of the rest of the hand asserts that the reject prompt stays hidden, so a
        // claim made again would fail the test at once.
        playUntil(game, () -> {
            assertEquals(null, shown(game, R.id.claim_prompt_reject));
            return game.table.state == DetailedState.scoreScore;
        });
        // discards holds tricks taken per seat, so a sum of 13 shows the whole hand was played out
        // after the rejection.
        assertEquals(13, game.table.discards.stream().mapToInt(n -> (Integer) n).sum());
    }

    @Test
    public void aComputerClaimAcceptedEndsTheHandWithTheClaimedTricks() throws Exception {
        CardGameFragment game = game(fromMainScreen(CLAIM_DEAL, 0));
        playUntil(game, () -> shown(game, R.id.claim_prompt_accept) != null);
        // Trick counts before the claim, kept to find which seat gained.
        List<Integer> won = new ArrayList<>(game.table.discards);
        int left = south(game).getCards().size();
        shown(game, R.id.claim_prompt_accept).performClick();
        until(() -> game.table.state == DetailedState.playClaimAccepted);
        shown(game, R.id.select_cards_prompt_continue).performClick();
        until(() -> game.table.state == DetailedState.scoreScore);
        assertEquals(13, game.table.discards.stream().mapToInt(n -> (Integer) n).sum());
        int claimer = -1;
        for (int s = 0; s < 4; s++) {
            // The claimer is an opponent of the local player by seat parity whose count rose; if
            // south had 3 cards left and that seat had 4 tricks, it ends with 7.
            claimer = s % 2 != game.getLocalPlayer() % 2 && (Integer) game.table.discards.get(s) > won.get(s) ? s : claimer;
        }
        assertEquals(left, (Integer) game.table.discards.get(claimer) - won.get(claimer));
    }

    @Test
    public void settingsAcceptTheClaimSkipTheHandScoreAndPlayTheOnlyPlayableCard() throws Exception {
        // Three settings together: claims are accepted without a prompt, the hand-over screen is
        // skipped, and a lone playable card is played for south.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("alwaysAcceptClaims", true)
                .putBoolean("showHandOver", false).putString("autoPlayChoice", "AUTO_PLAY_SINGLE_CARD").apply();
        CardGameFragment game = game(fromMainScreen(CLAIM_DEAL, 0));
        // The hand is over once bidding starts again under the next dealer, (dealer + 1) % 4, so
        // dealer 3 gives way to 0.
        int dealer = game.table.dealer;
        boolean[] claimed = {false};
        playUntil(game, () -> {
            assertEquals(null, shown(game, R.id.claim_prompt_accept));
            assertEquals(null, shown(game, R.id.hand_over_continue_button));
            assertFalse(myTurnToPlay(game) && south(game).playableCards.size() == 1);
            // The accepted-claim state is recorded whenever it is seen, because the loop only ends
            // after play has moved on to the next bidding.
            claimed[0] |= game.table.state == DetailedState.playClaimAccepted;
            return game.table.state == DetailedState.bidBid && game.table.dealer == (dealer + 1) % 4;
        });
        assertTrue(claimed[0]);
    }
}
