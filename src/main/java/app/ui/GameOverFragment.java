package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.analytics.Analytics;
import app.cards.GameTable;
import app.cards2.Hand;
import com.briteren.android.cards.PlayActivity;
import com.briteren.android.spades.R;
import calsavo.TaskRunnable;

import java.util.ArrayList;

/**
 * Game-over prompt with play-again and main-menu buttons. It can optionally start the win
 * animation.
 */
public class GameOverFragment extends androidx.fragment.app.s_2 {
    public static final int DEFAULT_MODE = 0;
    /**
     * Makes sure a choice runs at most once, even if both buttons or a repeated tap get through. C
     * resets it.
     */
    public boolean actionTaken = false;

    @Override
    public final void C(Bundle bundle) {
        super.C(bundle);
        this.actionTaken = false;
    }

    @Override
    public final View E(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.game_over_prompt, viewGroup, false);
        inflate.findViewById(R.id.game_over_play_again).setOnClickListener(new GameOverButtonListener(this, 0));
        inflate.findViewById(R.id.game_over_main_menu).setOnClickListener(new GameOverButtonListener(this, 1));
        return inflate;
    }

    @Override
    public final void O() {
        this.V = true;
        String string = this.x_3.getString("ARG_GAME_OVER_WINNER_LINE");
        final TextView textView = (TextView) this.X.findViewById(R.id.game_over_line1);
        textView.setText(string);
        String string2 = this.x_3.getString("ARG_GAME_OVER_SCORE_LINE");
        TextView textView2 = (TextView) this.X.findViewById(R.id.game_over_scores);
        // The score line is optional. Without one, its view is hidden.
        if (string2 == null) {
            textView2.setVisibility(4);
        } else {
            textView2.setVisibility(0);
            textView2.setText(string2);
        }
        // The animation needs ARG_DURATION and ARG_CARDS. The cards string is parsed into a Hand,
        // then copied into a list for shuffling.
        if (this.x_3.getBoolean("ARG_SHOW_ANIMATION")) {
            int i = this.x_3.getInt("ARG_DURATION");
            Hand hand = new Hand(this.x_3.getString("ARG_CARDS"));
            ArrayList arrayList = new ArrayList(hand);
            WinAnimationFragment winAnimationFragment = new WinAnimationFragment();
            androidx.fragment.app.m0_2 m0_2Var = this.J;
            m0_2Var.getClass();
            androidx.fragment.app.a_2 a_2Var = new androidx.fragment.app.a_2(m0_2Var);
            a_2Var.k(R.id.win_animation_container, winAnimationFragment, "WinAnimationFragment");
            a_2Var.e(true);
            // Posted to run later on the UI thread rather than now. The animation task measures
            // the container and deck views.
            this.X.post(new WinAnimationTask(winAnimationFragment, arrayList, i, 0));
            Activity activity = (PlayServicesActivity) o();
            activity.runOnUiThread(new TaskRunnable(this, 11, activity));
        }
    }

    /**
     * True restarts the activity for a new game; false finishes it. Nothing happens unless o() and
     * M are both non-null.
     */
    public final void onGameOverChoice(boolean z) {
        if (o() != null && this.M != null) {
            final androidx.fragment.app.m0_2 m0_2Var = this.J;
            m0_2Var.getClass();
            final androidx.fragment.app.a_2 a_2Var = new androidx.fragment.app.a_2(m0_2Var);
            // The prompt is removed on every call. The game action only runs on the first call.
            a_2Var.j(this);
            a_2Var.e(true);
            if (!this.actionTaken) {
                this.actionTaken = true;
                androidx.fragment.app.s_2 gameTable = (GameTable) (GameTableHost) this.M;
                gameTable.getClass();
                if (z) {
                    Analytics.getInstance().logAction("menu_game_over_play_again");
                    PlayActivity activity = (PlayActivity) gameTable.o();
                    activity.contentFragment.resumable = false;
                    Intent intent = new Intent(activity, activity.getClass());
                    intent.setFlags(335544320);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Analytics.getInstance().logAction("menu_game_over_main_menu");
                    gameTable.o().finish();
                }
            }
        }
    }
}
