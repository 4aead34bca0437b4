/*
 * Plays whole games through the main screen and the play screen under Robolectric, then checks
 * that each finished game lands in the statistics store of its game type and on that type's
 * statistics screen. freshStore drops the cached preference and database instances before each
 * test. playAGame starts a game from the main screen under a one-hand rule, plays it to the
 * game-over screen, waits on a recording condition the caller supplies, and returns the play
 * screen. opened follows the Statistics menu item to the screen it starts, and text reads one
 * shown value. The test plays a partnership game, then an individual game, and clears the
 * individual type only.
 */
package com.briteren.android.spades;

import static com.briteren.android.spades.PlayScreenTest.playUntil;
import static com.briteren.android.spades.PlayScreenTest.shown;
import static com.briteren.android.spades.PlayScreenTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.briteren.android.cards.PlayActivity;
import com.briteren.android.spades.db.IndividualStatisticsDatabase;
import com.briteren.android.spades.db.PartnershipStatisticsDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.cards.CardGameFragment;
import app.settings.GamePreferences;
import app.ui.StatisticsActivity;
import cards.game.state.TrickRecord;
import spades.ai.GameStateRecord;

/** Finished hands and games are recorded and shown by the Statistics item; clearing empties one type. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    SharedPreferences prefs;

    @Before
    public void freshStore() {
        GamePreferences.instance = null;
        // Must come after the reset above; taken before it, appComponent would keep the
        // GamePreferences instance of the previous test.
        SpadesApplication.appComponent = GamePreferences.getInstance();
        PartnershipStatisticsDatabase.instance = null;
        IndividualStatisticsDatabase.instance = null;
        // The tests write game settings straight into the default shared preferences of the
        // Robolectric application.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** A game from the main screen, one hand long unless it ties, played until it is over and recorded. */
    PlayActivity playAGame(BooleanSupplier recorded) throws InterruptedException {
        MainActivity main = MainScreenTest.start(null);
        // After the main screen has applied its game type's rules.
        prefs.edit().putString("gameOverChoice", "NUMBER_OF_HANDS").putString("handsToGameOver", "1").apply();
        main.findViewById(R.id.main_new_game_button).performClick();
        // Robolectric does not launch the started activity by itself, so the intent the click
        // produced is taken and built into PlayActivity; setup runs it through create, start and
        // resume.
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        CardGameFragment game = play.contentFragment;
        // Reaching game over is not enough, so the wait on the caller's condition follows. The
        // database count is checked only once recording has happened, not as soon as the
        // play-again button shows.
        playUntil(game, () -> shown(game, R.id.game_over_play_again) != null);
        until(recorded);
        return play;
    }

    /**
     * A wrong screen fails the assertEquals before anything is built. If the menu click started
     * nothing, next is null and the call throws instead.
     */
    static <T extends Activity> T opened(Activity from, Class<T> screen) {
        shadowOf(from).clickMenuItem(R.id.action_statistics);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * An id that is missing from the screen gives null and fails on getText; a view that is not a
     * TextView fails the cast.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void gamesShowOnTheScreenOfTheirTypeAndClearingEmptiesThatTypeOnly() throws Exception {
        // The first game is waited on as a partnership game: the wait ends when the partnership
        // store counts exactly one game.
        PlayActivity play = playAGame(() -> PartnershipStatisticsDatabase.getInstance().gameStatisticsDao().countPartnershipGames() == 1);
        TrickRecord game = play.contentFragment.table.trickState;
        // entries holds one record per hand, so its size is the expected deals-played value.
        List<GameStateRecord> hands = game.entries;
        PartnershipStatisticsActivity partnership = opened(play, PartnershipStatisticsActivity.class);
        // The other fields are compared only once the games count shows 1, so they are not read
        // before the screen has filled them.
        until(() -> text(partnership, R.id.statistics_prompt_games_played_north_south).equals("1"));
        assertEquals("" + hands.size(), text(partnership, R.id.statistics_prompt_deals_played_north_south));
        // With one recorded game, the east-west average game score is that game's final score,
        // players.get(1), formatted the way the screen formats numbers.
        assertEquals(StatisticsActivity.formatNumber((Integer) game.players.get(1)), text(partnership, R.id.statistics_prompt_game_average_score_east_west_entry));
        // The average is the mean of north-south's per-hand scores. For example, hand scores 52
        // and 152 give 102.0. In a one-hand game it is just that hand's score.
        float average = (float) hands.stream().mapToInt(hand -> hand.scoresAfter.get(0)).average().getAsDouble();
        assertEquals(StatisticsActivity.formatNumber(average), text(partnership, R.id.statistics_prompt_hand_average_score_north_south_entry));

        // The partnership statistics are left in place, so the final check can show that clearing
        // the individual type did not touch them.
        prefs.edit().putString("gameType", "INDIVIDUAL_SPADES").apply();
        play = playAGame(() -> IndividualStatisticsDatabase.getInstance().gameStatisticsDao().countIndividualGames() == 1);
        String dealsPlayed = "" + play.contentFragment.table.trickState.entries.size();
        // Opened from a new main screen after the type change; opened asserts that the Statistics
        // item now leads to the individual screen.
        IndividualStatisticsActivity individual = opened(MainScreenTest.start(null), IndividualStatisticsActivity.class);
        until(() -> text(individual, R.id.statistics_prompt_games_played_north_south).equals("1"));
        assertEquals(dealsPlayed, text(individual, R.id.statistics_prompt_deals_played_north_south));

        // Clear asks for confirmation first; only the dialog's positive button carries it out.
        shadowOf(individual).clickMenuItem(R.id.action_clear_statistics);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> text(individual, R.id.statistics_prompt_games_played_north_south).equals("0")
                && text(individual, R.id.statistics_prompt_deals_played_north_south).equals("0"));
        // The partnership game from the first half is still counted, so clearing emptied the
        // individual store only.
        assertEquals(1, PartnershipStatisticsDatabase.getInstance().gameStatisticsDao().countPartnershipGames());
    }
}
