/*
 * Drives a real PlayActivity and SoundPlayer under Robolectric and checks their side effects
 * through recording fakes and the media player's shadow state, after resetting the shared
 * preferences singleton.
 */
package com.briteren.android.spades;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.briteren.android.cards.PlayActivity;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import app.cards.CardGameFragment;
import app.settings.GamePreferences;
import app.ui.SoundPlayer;
import cards.game.state.DetailedState;
import spades.ai.GameStateRecord;
import spades.ai.SpadesMoveContext;

/** Achievements while signed out, and the sound effects setting. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {
    SharedPreferences prefs;

    @Before
    public void freshStore() {
        // GamePreferences.instance is static and outlives each test's Application, so it is
        // cleared before appComponent is rebuilt from the new store.
        GamePreferences.instance = null;
        SpadesApplication.appComponent = GamePreferences.getInstance();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aNilMadeWhileSignedOutReachesNoGamesClient() {
        ActivityController<PlayActivity> play = PlayScreenTest.fromMainScreen(null, R.id.main_new_game_button);
        PlayActivity activity = play.get();
        List<String> calls = new ArrayList<>();
        // Each fake records any id it is sent, so an empty calls list at the end proves that no
        // unlock, increment or score submission was made.
        activity.achievementsClient = new AchievementsClient() {
            @Override public void unlock(String id) { calls.add(id); }
            @Override public void increment(String id, int numSteps) { calls.add(id); }
        };
        activity.leaderboardsClient = new LeaderboardsClient() {
            @Override public void submitScore(String id, long score) { calls.add(id); }
        };
        CardGameFragment game = PlayScreenTest.game(play);
        SpadesMoveContext scored = new SpadesMoveContext();
        scored.state = DetailedState.scoreScore;
        // south (seat 2) bid nil and took no trick
        scored.cardSet = new GameStateRecord("0;;;3 3 n 3;;;;;;4,4,0,5" + ";".repeat(17));
        // The table is replaced by a scoring-state record, so awardAchievements sees a finished
        // hand without one being played.
        game.table = scored;
        game.awardAchievements();
        assertEquals(new ArrayList<>(), calls);
    }

    @Test
    public void aSoundPlaysOnlyWithSoundEffectsOn() {
        // Robolectric's media player shadow cannot take a data source it has no media info for;
        // this provider gives every source an empty one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        SoundPlayer sounds = MainScreenTest.start(null).soundPlayer;
        prefs.edit().putBoolean("soundEffects", false).commit();
        sounds.play(2);
        // IDLE shows that play(2) never started the player while the setting was off; the same
        // call with it on leaves it STARTED.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(sounds.mediaPlayer).getState());
        prefs.edit().putBoolean("soundEffects", true).commit();
        sounds.play(2);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sounds.mediaPlayer).getState());
    }
}
