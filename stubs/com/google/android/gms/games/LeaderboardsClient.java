package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Games' LeaderboardsClient: without the Games service the intent and score
 * load tasks fail and a submitted score goes nowhere. Where a test set Games.available, a
 * leaderboard keeps the score last submitted to it, and the score load answers it (none at first).
 */
public class LeaderboardsClient {
    /**
     * Static, so every client sees the same scores.
     */
    static final Map<String, Long> scores = new HashMap<>();

    public Task<Intent> getAllLeaderboardsIntent() {
        if (Games.available) {
            return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    /**
     * span and leaderboardCollection are ignored here.
     */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int span, int leaderboardCollection) {
        if (Games.available) {
            Long score = scores.get(leaderboardId);
            LeaderboardScore last = score == null ? null : () -> score;
            return Tasks.forResult(new AnnotatedData<>(last));
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    /**
     * Keeps the last score even when it is lower; Play Games keeps only the best.
     */
    public void submitScore(String leaderboardId, long score) {
        if (Games.available) {
            scores.put(leaderboardId, score);
        }
    }
}
