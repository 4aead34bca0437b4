package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play Games' LeaderboardsClient: without the Games service the intent and score
 * load tasks fail (unless a test set Games.available), a submitted score goes nowhere.
 */
public class LeaderboardsClient {
    public Task<Intent> getAllLeaderboardsIntent() {
        if (Games.available) {
            return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int span, int leaderboardCollection) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    public void submitScore(String leaderboardId, long score) {
    }
}
