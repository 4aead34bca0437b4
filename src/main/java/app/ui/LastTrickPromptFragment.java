/*
 * Shows the hand's completed tricks one at a time, with backward and forward buttons. show
 * collects the full tricks and passes them as arguments, and onCreate reads them and starts at the
 * last trick. PromptNavigationListener moves index within 0 to lastIndex and calls updateTrickView
 * to redraw, so it shares index and lastIndex with this fragment.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cards.CardGameFragment;
import app.cards2.Trick;
import app.ui.textinput.CheckBoxClickListener;
import com.briteren.android.cards.layout.TrickLayout;
import com.briteren.android.spades.R;

import java.util.ArrayList;
import java.util.List;

public class LastTrickPromptFragment extends androidx.fragment.app.Fragment {
    public static final int DEFAULT_INDEX = 0;
    public List tricks;
    public boolean swapPosition;
    public int index;
    public int lastIndex;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = this.getArguments();
        this.tricks = (List) args.getSerializable("ARG_TRICKS");
        this.swapPosition = args.getBoolean("ARG_SWAP_POSITION_WITH_PARTNER");
        // show never passes an empty list, so lastIndex is at least 0. For example, three tricks
        // give lastIndex 2, and the prompt opens on trick 2.
        this.lastIndex = this.tricks.size() - 1;
        this.index = this.lastIndex;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.last_trick_prompt, container, false);
        final CheckBoxClickListener l = new CheckBoxClickListener(3, this);
        root.setOnClickListener(l);
        root.findViewById(R.id.last_trick_prompt_done_button).setOnClickListener(l);
        // The listener on the trick keeps taps on it from falling through to the root's click
        // handler.
        root.findViewById(R.id.last_trick_prompt_trick).setOnClickListener(new NoOpClickListener());
        root.findViewById(R.id.last_trick_prompt_backward_button).setOnClickListener(new PromptNavigationListener(this, root, 0));
        root.findViewById(R.id.last_trick_prompt_forward_button).setOnClickListener(new PromptNavigationListener(this, root, 1));
        this.updateTrickView(root);
        return (View)root;
    }

    public void updateTrickView(final View view) {
        final TrickLayout trick = (TrickLayout)view.findViewById(R.id.last_trick_prompt_trick);
        final Trick trickData = (Trick)this.tricks.get(this.index);
        int position;
        if (this.swapPosition) {
            position = 2;
        }
        else {
            position = 0;
        }
        trick.trickInProgress = false;
        trick.trickState = trickData;
        trick.dealerOffset = position;
        trick.updateCardViews(false);
        // 0 is VISIBLE and 4 is INVISIBLE, so a hidden button keeps its space. At index 0 only the
        // forward button shows, and with a single trick neither button shows.
        view.findViewById(R.id.last_trick_prompt_backward_button).setVisibility((this.index > 0) ? 0 : 4);
        view.findViewById(R.id.last_trick_prompt_forward_button).setVisibility((this.index < this.lastIndex) ? 0 : 4);
    }

    /** Shows the finished tricks of the hand; nothing before its first trick is finished. */
    public static void show(CardGameFragment game) {
        final ArrayList tricks = new ArrayList();
        for (Object trick : game.table.scoreSummary) {
            // Only tricks holding MAX_CARDS cards count, so a trick still in progress is left out.
            if (((Trick) trick).cardCount() == Trick.MAX_CARDS) {
                tricks.add(trick);
            }
        }
        // Returning here keeps onCreate from getting an empty list, where lastIndex would be -1
        // and get would throw.
        if (tricks.isEmpty()) {
            return;
        }
        final Bundle args = new Bundle();
        args.putSerializable("ARG_TRICKS", tricks);
        // show always passes false, so the trick is drawn with dealer offset 0.
        args.putBoolean("ARG_SWAP_POSITION_WITH_PARTNER", false);
        game.showPrompt(R.id.full_layout_info_fragment_container, new LastTrickPromptFragment(), args, "l");
    }
}
