package app.settings;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.ro1;

import analytics.Analytics;
import app.ui.EnumParser;
import app.ui.GameContext;
import apicalls.IncrementRequest;
import apicalls.MapBuilder;
import cards.game.state.GameTable;
import dispatch.OnCompleteDispatcher;
import executors.TaskExecutor;
import games.GamesClient;
import leaderboards.LeaderboardAction;
import logging.Logger;
import logging.LoggerFactory;
import requests.UnlockRequest;
import signin.SignInCache;
import tasks.Task;
import tasks.TaskCallback;
import tasks.TaskExecutors;
import tasks.TaskSupport;

/**
 * Unlocks and increments achievements and leaderboards while signed in
 */
public final class AchievementReporter {
    public static final Logger LOG = LoggerFactory.getLogger(AchievementReporter.class);
    public final GameContext environment;
    public final Analytics gameTracker;

    public AchievementReporter(GameContext environment, GameTable gameTable) {
        this.environment = environment;
        this.gameTracker = new Analytics(5, gameTable);
    }

    public final void incrementAchievement(int resId) {
        GameContext environment = this.environment;
        SignInCache signInCache = SignInCache.getInstance(environment.activity);
        boolean signedIn;
        synchronized (signInCache) {
            signedIn = signInCache.account != null;
        }
        if (signedIn) {
            Context context = environment.activity;
            GameContext.LOG.debug(context.getString(resId), "increment achievement: {}");
            try {
                GamesClient client = environment.achievementsClient;
                String achievementId = context.getString(resId);
                MapBuilder builder = MapBuilder.create();
                builder.call = new IncrementRequest(achievementId);
                builder.methodKey = 6607;
                client.execute(1, builder.build());
            } catch (NullPointerException ignored) {}
        }
    }

    public final void incrementLeaderboard(int resId) {
        GameContext environment = this.environment;
        SignInCache signInCache = SignInCache.getInstance(environment.activity);
        boolean signedIn;
        synchronized (signInCache) {
            signedIn = signInCache.account != null;
        }
        if (signedIn) {
            Activity activity = environment.activity;
            String leaderboardId = activity.getString(resId);
            GameContext.LOG.debug(leaderboardId, "increment leaderboard: {}");
            try {
                GamesClient client = environment.leaderboardsClient;
                MapBuilder builder = MapBuilder.create();
                builder.call = new ro1(2, 0, 2, leaderboardId);
                builder.methodKey = 6633;
                Task task = client.execute(0, builder.build());
                LeaderboardAction onLoaded = new LeaderboardAction(environment, 3, leaderboardId);
                OnCompleteDispatcher listeners = task.listeners;
                TaskExecutor executor = TaskExecutors.MAIN_THREAD;
                TaskCallback successCallback = new TaskCallback(executor, onLoaded);
                listeners.add(successCallback);
                TaskSupport.forActivity(activity).register(successCallback);
                task.notifyListeners();
                TaskCallback failureCallback = new TaskCallback(executor, new EnumParser(17));
                listeners.add(failureCallback);
                TaskSupport.forActivity(activity).register(failureCallback);
                task.notifyListeners();
            } catch (NullPointerException ignored) {}
        }
    }

    public final void unlockAchievement(int resId) {
        GameContext environment = this.environment;
        SignInCache signInCache = SignInCache.getInstance(environment.activity);
        boolean signedIn;
        synchronized (signInCache) {
            signedIn = signInCache.account != null;
        }
        if (signedIn) {
            Context context = environment.activity;
            GameContext.LOG.debug(context.getString(resId), "unlock achievement: {}");
            try {
                GamesClient client = environment.achievementsClient;
                String achievementId = context.getString(resId);
                MapBuilder builder = MapBuilder.create();
                builder.call = new UnlockRequest(achievementId, 3);
                builder.methodKey = 6605;
                client.execute(1, builder.build());
            } catch (NullPointerException ignored) {}
        }
    }
}
