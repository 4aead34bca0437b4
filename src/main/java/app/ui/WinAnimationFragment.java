/*
 * Hosts a win animation whose views are added to container and tracked in animatedViews. The state
 * decides who ends it: onPause moves ANIMATING to CANCELLED and clears the views. DelayedRunnable
 * moves ANIMATING to FINISHED, clears the views and runs its end action. Whichever comes first
 * wins, and the other then does nothing.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cards2.Card;
import logging.Logger;
import com.briteren.android.spades.R;

import java.util.ArrayList;

public class WinAnimationFragment extends androidx.fragment.app.Fragment {
    /**
     * Static, so every instance shares one random source.
     */
    public static final SharedRandom random = SharedRandom.create();
    public ViewGroup container;
    public ViewGroup deck;
    public ArrayList<View> animatedViews;
    public ArrayList<Card> pendingViews;

    public AnimationState state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // INIT is set here, so onPause or a DelayedRunnable that runs before the animation starts
        // finds no ANIMATING state and does nothing.
        state = AnimationState.INIT;
        animatedViews = new ArrayList<View>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.win_animation_fragment, container, false);
        this.container = rootView.findViewById(R.id.win_animation_container);
        deck = rootView.findViewById(R.id.win_animation_deck);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("WinAnimationFragment", "onPause");
        Logger.log("WinAnimationFragment", "cancelAnimation, state:  " + state);

        if (state == AnimationState.ANIMATING) {
            clearAnimations();
            state = AnimationState.CANCELLED;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("WinAnimationFragment", "onResume");
    }

    /**
     * Stops and detaches every tracked view, then empties the list. container must already be set
     * by onCreateView.
     */
    public void clearAnimations() {
        for (View av : animatedViews) {
            av.clearAnimation();
            container.removeView(av);
        }
        animatedViews.clear();
    }
}
