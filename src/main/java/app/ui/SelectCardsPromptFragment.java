/*
 * Tells the player whether a claim was accepted or rejected, based on the accepted argument. Its
 * OK button uses a PromptClickListener with index 0, which removes this fragment and continues the
 * game through the parent CardGameFragment.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briteren.android.spades.R;

/** UI Fragment showing whether a claim was accepted or rejected */
public class SelectCardsPromptFragment
        extends Fragment
{
    /**
     * Fixed at 0 by the static block at the end of the class.
     */
    public static final int REQUEST_CODE;

    /**
     * Stays true until onCreate reads the arguments.
     */
    public boolean accepted = true;

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        // Bundle.getBoolean returns false for a missing key, so without the argument the rejected
        // text is shown; getArguments must not be null.
        accepted = getArguments().getBoolean ("accepted");
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate (R.layout.select_cards_prompt, container, false);

        // Index 0 selects the PromptClickListener branch that casts its target to this class.
        final PromptClickListener clickListener =
                new PromptClickListener (0,this);

        ( (TextView) rootView.findViewById (R.id.select_cards_prompt_line_one) )
                .setText (R.string.generic_claim);

        ( (TextView) rootView.findViewById (R.id.select_cards_prompt_line_two) )
                .setText (accepted ? R.string.claim_accepted : R.string.claim_rejected);

        // hide the info line
        rootView.findViewById (R.id.select_cards_prompt_info).setVisibility (View.GONE);

        ( (TextView) rootView.findViewById (R.id.select_cards_prompt_continue) ).setText (R.string.generic_ok);
        ( rootView.findViewById (R.id.select_cards_prompt_continue) ).setVisibility (View.VISIBLE);
        ( rootView.findViewById (R.id.select_cards_prompt_continue) ).setOnClickListener (clickListener);

        return rootView;
    }
    
    static {
        REQUEST_CODE = 0;
    }
}
