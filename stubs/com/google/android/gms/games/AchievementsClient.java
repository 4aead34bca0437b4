package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play Games' AchievementsClient: without the Games service the intent task fails
 * (unless a test set Games.available), unlock and increment go nowhere.
 */
public class AchievementsClient {
    public Task<Intent> getAchievementsIntent() {
        if (Games.available) {
            return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    /**
     * unlock and increment are empty here; Play Games records both for the signed-in player.
     */
    public void unlock(String id) {
    }

    public void increment(String id, int numSteps) {
    }
}
