package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Stand-in for Play Games' Games entry point (play-services-games is not served): clients that
 * answer "sign-in required". Only a test may set available, after which the clients answer with
 * the intents of the Games screens.
 */
public final class Games {
    /**
     * Play Games' Games has no such field; only tests set it.
     */
    public static boolean available = false;

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }

    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }
}
