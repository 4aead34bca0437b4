/*
 * Reports game progress to Google Play Games achievements and leaderboards, but only while
 * GoogleSignIn has a last signed-in account for the activity in the supplied GameContext. Each
 * method resolves the Play Games id from a string resource and calls the client held by the
 * context. Leaderboard increments are done in two steps: the current score is loaded
 * asynchronously, then resubmitted plus one. A NullPointerException inside the try is swallowed,
 * so a null client in the context turns the call into a no-op.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.LeaderboardsClient;

import app.ui.EnumParser;
import app.ui.GameContext;
import cards.game.state.GameTable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Unlocks and increments achievements and leaderboards while signed in
 */
public final class AchievementReporter {
    /**
     * Shared logger, used by callers such as the fragment that awards achievements; the methods
     * here log through GameContext.LOG instead.
     */
    public static final Logger LOG = LoggerFactory.getLogger(AchievementReporter.class);
    public final GameContext environment;
    /**
     * Table passed in at construction; these methods never read it, but callers read it back to
     * decide what to award.
     */
    public final GameTable gameTracker;

    public AchievementReporter(GameContext environment, GameTable gameTable) {
        this.environment = environment;
        this.gameTracker = gameTable;
    }

    /**
     * Adds one step to an incremental achievement; resId must name a string holding the Play Games
     * achievement id.
     */
    public final void incrementAchievement(int resId) {
        GameContext environment = this.environment;
        boolean signedIn = GoogleSignIn.getLastSignedInAccount(environment.activity) != null;
        if (signedIn) {
            Context context = environment.activity;
            GameContext.LOG.debug("increment achievement: {}", context.getString(resId));
            try {
                AchievementsClient client = environment.achievementsClient;
                String achievementId = context.getString(resId);
                client.increment(achievementId, 1);
            } catch (NullPointerException ignored) {}
        }
    }

    /**
     * Loads the player's current score and submits it plus one; both steps are asynchronous, so
     * the new score lands after this method returns.
     */
    public final void incrementLeaderboard(int resId) {
        GameContext environment = this.environment;
        boolean signedIn = GoogleSignIn.getLastSignedInAccount(environment.activity) != null;
        if (signedIn) {
            Activity activity = environment.activity;
            String leaderboardId = activity.getString(resId);
            GameContext.LOG.debug("increment leaderboard: {}", leaderboardId);
            try {
                LeaderboardsClient client = environment.leaderboardsClient;
                // The player's all-time public score (span 2, collection 0), then one more.
                client.loadCurrentPlayerLeaderboardScore(leaderboardId, 2, 0)
                        .addOnSuccessListener(activity, data -> {
                            // A player with no score yet gets null here and is submitted 1; a
                            // stored raw score of 41 becomes 42.
                            LeaderboardScore score = data.get();
                            client.submitScore(leaderboardId, (score == null ? 0 : score.getRawScore()) + 1);
                        })
                        .addOnFailureListener(activity, new EnumParser(17));
            } catch (NullPointerException ignored) {}
        }
    }

    /**
     * Unlocks the achievement outright instead of stepping it, with the same sign-in check and
     * swallowed NullPointerException as the increment methods.
     */
    public final void unlockAchievement(int resId) {
        GameContext environment = this.environment;
        boolean signedIn = GoogleSignIn.getLastSignedInAccount(environment.activity) != null;
        if (signedIn) {
            Context context = environment.activity;
            GameContext.LOG.debug("unlock achievement: {}", context.getString(resId));
            try {
                AchievementsClient client = environment.achievementsClient;
                String achievementId = context.getString(resId);
                client.unlock(achievementId);
            } catch (NullPointerException ignored) {}
        }
    }
}
