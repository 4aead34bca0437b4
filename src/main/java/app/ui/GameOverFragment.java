/*
 * Shows the game-over prompt, with a winner line and an optional score line taken from fragment
 * arguments. Two buttons lead to a new game or out of the activity, and an optional win animation
 * plays in a child container. onCreate clears actionTaken, onCreateView wires both buttons to
 * GameOverButtonListener, and onStart fills the texts and, when asked, starts the animation. Both
 * buttons end in onGameOverChoice, which removes this fragment from its parent manager and acts on
 * the choice.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import analytics.Analytics;
import app.cards.CardGameFragment;
import app.cards2.Hand;
import com.briteren.android.cards.PlayActivity;
import com.briteren.android.spades.R;
import calsavo.TaskRunnable;

import java.util.ArrayList;

public class GameOverFragment extends androidx.fragment.app.Fragment {
    public static final int DEFAULT_MODE = 0;
    /**
     * Makes sure a choice runs at most once, even if both buttons or a repeated tap get through.
     * onCreate resets it.
     */
    public boolean actionTaken = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.actionTaken = false;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.game_over_prompt, viewGroup, false);
        // Kind 0 maps to onGameOverChoice(true) and kind 1 to onGameOverChoice(false).
        inflate.findViewById(R.id.game_over_play_again).setOnClickListener(new GameOverButtonListener(this, 0));
        inflate.findViewById(R.id.game_over_main_menu).setOnClickListener(new GameOverButtonListener(this, 1));
        return inflate;
    }

    @Override
    public final void onStart() {
        super.onStart();
        String string = getArguments().getString("ARG_GAME_OVER_WINNER_LINE");
        final TextView textView = (TextView) getView().findViewById(R.id.game_over_line1);
        textView.setText(string);
        String string2 = getArguments().getString("ARG_GAME_OVER_SCORE_LINE");
        TextView textView2 = (TextView) getView().findViewById(R.id.game_over_scores);
        // A missing score line hides the view with INVISIBLE (4), which keeps its layout space,
        // rather than GONE; 0 is VISIBLE.
        if (string2 == null) {
            textView2.setVisibility(4);
        } else {
            textView2.setVisibility(0);
            textView2.setText(string2);
        }
        if (getArguments().getBoolean("ARG_SHOW_ANIMATION")) {
            int i = getArguments().getInt("ARG_DURATION");
            // ARG_CARDS is parsed into a Hand and turned into a list. The animation task copies
            // and shuffles that list and builds one card view per entry.
            Hand hand = new Hand(getArguments().getString("ARG_CARDS"));
            ArrayList arrayList = new ArrayList(hand);
            WinAnimationFragment winAnimationFragment = new WinAnimationFragment();
            androidx.fragment.app.FragmentManager m0_2Var = getParentFragmentManager();
            m0_2Var.getClass();
            androidx.fragment.app.FragmentTransaction a_2Var = m0_2Var.beginTransaction();
            a_2Var.replace(R.id.win_animation_container, winAnimationFragment, "WinAnimationFragment");
            // commitAllowingStateLoss queues the transaction without throwing if the state was
            // already saved.
            a_2Var.commitAllowingStateLoss();
            // The animation is posted to the view rather than run directly, so it runs on a later
            // main-thread pass than the transaction queued above. The task throws if the fragment
            // still has animated views from an earlier run.
            getView().post(new WinAnimationTask(winAnimationFragment, arrayList, i, 0));
            Activity activity = (PlayServicesActivity) getActivity();
            activity.runOnUiThread(new TaskRunnable(this, 11, activity));
        }
    }

    /**
     * True restarts the activity for a new game; false finishes it. Nothing happens unless the
     * activity and parent fragment are both non-null.
     */
    public final void onGameOverChoice(boolean z) {
        if (getActivity() != null && getParentFragment() != null) {
            final androidx.fragment.app.FragmentManager m0_2Var = getParentFragmentManager();
            m0_2Var.getClass();
            final androidx.fragment.app.FragmentTransaction a_2Var = m0_2Var.beginTransaction();
            // The removal is queued on every call. The guard below lets only the first call that
            // passes the null check start a new game or finish the activity.
            a_2Var.remove(this);
            a_2Var.commitAllowingStateLoss();
            if (!this.actionTaken) {
                this.actionTaken = true;
                CardGameFragment gameTable = (CardGameFragment) getParentFragment();
                gameTable.getClass();
                if (z) {
                    Analytics.getInstance().logEvent("menu_game_over_play_again");
                    PlayActivity activity = (PlayActivity) gameTable.getActivity();
                    activity.contentFragment.resumable = false;
                    Intent intent = new Intent(activity, activity.getClass());
                    // NEW_TASK with CLEAR_TOP starts a fresh instance of the same activity class;
                    // finish() then closes the current one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Analytics.getInstance().logEvent("menu_game_over_main_menu");
                    gameTable.getActivity().finish();
                }
            }
        }
    }
}
