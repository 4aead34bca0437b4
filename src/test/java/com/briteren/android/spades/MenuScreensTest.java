/*
 * Checks the screens the in-game menu opens once a hand is scored: each is shown in the play
 * screen's info container, compared against the table's own records, then closed with its button,
 * after which the container must be empty. Games are started and played through PlayScreenTest's
 * static helpers, so the bottom seat is driven by the same act loop. scoredHands brings a game to
 * a given scoring screen, screen idles the main looper before every lookup, and lastRow reads the
 * newest row of a list; each test uses them in that order for every screen it opens.
 */
package com.briteren.android.spades;

import static com.briteren.android.spades.PlayScreenTest.fromMainScreen;
import static com.briteren.android.spades.PlayScreenTest.game;
import static com.briteren.android.spades.PlayScreenTest.playUntil;
import static com.briteren.android.spades.PlayScreenTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.briteren.android.cards.layout.TrickLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.cards.CardGameFragment;
import app.cards2.Card;
import app.cards2.Trick;
import app.settings.GamePreferences;
import app.ui.IndividualScoresFragment;
import app.ui.LastTrickPromptFragment;
import app.ui.PlayLogFragment;
import app.ui.ScoresPartnershipFragment;
import spades.ai.GameStateRecord;

/** The in-game menu's last trick, scores and play log screens, opened when a hand is scored. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    @Before
    public void freshStore() {
        // Drops the shared GamePreferences instance and installs a new getInstance result as the
        // application component, so that each test asks getInstance anew instead of keeping the
        // instance of a test run before it.
        GamePreferences.instance = null;
        SpadesApplication.appComponent = GamePreferences.getInstance();
    }

    /** A new game played until its given number of hands are scored. */
    static CardGameFragment scoredHands(int hands) throws InterruptedException {
        CardGameFragment game = game(fromMainScreen(null, R.id.main_new_game_button));
        // Stops only when the scoring screen's continue button is shown and the record holds
        // exactly the given number of entries; at earlier scoring screens act clicks continue
        // instead. With hands = 2, the first hand's screen (one entry) is passed by and the second
        // one ends the loop.
        playUntil(game, () -> shown(game, R.id.hand_over_continue_button) != null
                && game.table.trickState.entries.size() == hands);
        return game;
    }

    static View screen(CardGameFragment game) {
        // Runs pending main-looper work first, so a fragment that was just shown or dismissed is
        // already in, or already gone from, the container when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return game.getView().findViewById(R.id.full_layout_info_fragment_container);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The last row of the screen's list. */
    static View lastRow(View screen) {
        // Reads the last laid-out child of list_view, which is the newest row of the list.
        ViewGroup list = screen.findViewById(R.id.list_view);
        return list.getChildAt(list.getChildCount() - 1);
    }

    @Test
    public void lastTrickScoresAndPlayLogShowTheTableAndClose() throws Exception {
        CardGameFragment game = scoredHands(2);
        List tricks = game.table.scoreSummary;
        // The last entry of scoreSummary is taken as the most recent trick; its cards are what the
        // last trick screen must show.
        Trick last = (Trick) tricks.get(tricks.size() - 1);

        LastTrickPromptFragment.show(game);
        TrickLayout trick = screen(game).findViewById(R.id.last_trick_prompt_trick);
        Set<Card> shownCards = new HashSet<>();
        trick.cardViews.forEach(view -> shownCards.add(view.getCard()));
        // Compared as sets, so the order in which the TrickLayout places the cards doesn't matter.
        assertEquals(new HashSet<>(last.cards), shownCards);
        screen(game).findViewById(R.id.last_trick_prompt_done_button).performClick();
        // An empty container means the done button removed the screen.
        assertEquals(0, ((ViewGroup) screen(game)).getChildCount());

        ScoresPartnershipFragment.show(game);
        List players = game.table.trickState.players;
        GameStateRecord hand = game.table.trickState.getLastEntry();
        assertEquals("" + players.get(0), text(screen(game), R.id.overall_score0));
        assertEquals("" + players.get(1), text(screen(game), R.id.overall_score1));
        // Two hands are scored, so the newest row's first column is the hand number 2, followed by
        // each partnership's score after that hand.
        assertEquals("2", text(lastRow(screen(game)), R.id.text0));
        assertEquals("" + hand.scoresAfter.get(0), text(lastRow(screen(game)), R.id.text1));
        assertEquals("" + hand.scoresAfter.get(1), text(lastRow(screen(game)), R.id.text2));
        screen(game).findViewById(R.id.scores_partnership_ok).performClick();
        assertEquals(0, ((ViewGroup) screen(game)).getChildCount());

        PlayLogFragment.show(game);
        // The play log lists 13 rows for the hand, and its last row must mark the last trick's
        // winner.
        assertEquals(13, ((ListView) screen(game).findViewById(R.id.list_view)).getCount());
        // Seats 0 to 3 map to columns text1 to text4, and the winner's entry ends with an
        // asterisk; a winner of 2, for example, is looked up in text3.
        assertTrue(text(lastRow(screen(game)), new int[] {R.id.text1, R.id.text2, R.id.text3, R.id.text4}[last.winner]).endsWith("*"));
        screen(game).findViewById(R.id.play_log_dialog_ok).performClick();
        assertEquals(0, ((ViewGroup) screen(game)).getChildCount());
        // Closing all three screens leaves the hand's continue button usable again.
        assertTrue(shown(game, R.id.hand_over_continue_button) != null);
    }

    @Test
    public void individualScoresShowEachSeat() throws Exception {
        // Stored before the game starts, so the new game uses the individual game type.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("gameType", "INDIVIDUAL_SPADES").commit();
        CardGameFragment game = scoredHands(1);
        IndividualScoresFragment.show(game);
        List players = game.table.trickState.players;
        GameStateRecord hand = game.table.trickState.getLastEntry();
        // Four separate scores, one per seat, instead of the two of a partnership game.
        assertEquals(4, players.size());
        // The columns start with seat 2 and end with seat 1: overall_score0 and text1 show seat 2,
        // while overall_score3 and text4 show seat 1.
        assertEquals("" + players.get(2), text(screen(game), R.id.overall_score0));
        assertEquals("" + players.get(1), text(screen(game), R.id.overall_score3));
        assertEquals("" + hand.scoresAfter.get(2), text(lastRow(screen(game)), R.id.text1));
        assertEquals("" + hand.scoresAfter.get(1), text(lastRow(screen(game)), R.id.text4));
        screen(game).findViewById(R.id.scores_individual_ok).performClick();
        assertEquals(0, ((ViewGroup) screen(game)).getChildCount());
    }
}
