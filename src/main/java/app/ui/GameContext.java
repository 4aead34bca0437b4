/*
 * Groups the activity and the two game clients in final fields that only the constructor sets; the
 * activity is kept only through its Activity type.
 */
package app.ui;

import android.app.Activity;

import com.briteren.android.cards.PlayActivity;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

/**
 * Holds the activity plus the achievements and leaderboards clients; the constructor accepts only a
 * PlayActivity.
 */
public final class GameContext {
    public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(GameContext.class);

    public final Activity activity;
    public final AchievementsClient achievementsClient;
    public final LeaderboardsClient leaderboardsClient;

    public GameContext(PlayActivity activity,
                       AchievementsClient achievementsClient,
                       LeaderboardsClient leaderboardsClient) {
        this.activity = activity;
        this.achievementsClient = achievementsClient;
        this.leaderboardsClient = leaderboardsClient;
    }
}
