package app.ui;

import android.app.Activity;

import com.briteren.android.cards.PlayActivity;

/**
 * Holds the activity plus billing and analytics handles; the constructor accepts only a
 * PlayActivity.
 */
public final class GameContext {
    public static final k9.b_2 LOG = k9.d_2.b(GameContext.class);

    public final Activity activity;
    public final m4.b_2 billingClient;
    public final m4.b_2 analytics;

    public GameContext(PlayActivity activity,
                       m4.b_2 billingClient,
                       m4.b_2 analytics) {
        this.activity = activity;
        this.billingClient = billingClient;
        this.analytics = analytics;
    }
}
