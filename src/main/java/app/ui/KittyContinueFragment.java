/*
 * Fragment that inflates the kitty continue prompt layout and wires its continue button to a
 * PromptClickListener created with case 1 and this fragment.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cards.MoveCallback;
import com.briteren.android.spades.R;

public class KittyContinueFragment extends androidx.fragment.app.Fragment {
    public static final int DEFAULT_FLAG = 0;

    public final int layoutId = R.layout.sport_kitty_continue_prompt;

    /**
     * Not assigned in this class, so it stays null until outside code sets it.
     */
    public MoveCallback continueListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(layoutId, container, false);

        // Listen to the continue button
        v.findViewById(R.id.continue_prompt_button).setOnClickListener(new PromptClickListener(1, this));
        return v;
    }
}
