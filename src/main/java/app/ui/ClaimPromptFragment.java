package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.cards.CardGameFragment;
import com.briteren.android.spades.R;
import com.briteren.cards.game.move.MoveType;
import com.briteren.cards.game.move.PlayerMove;

/** UI Fragment asking the player to accept or reject another player's claim. */
public class ClaimPromptFragment
    extends Fragment
{
    /**
     * Removes this prompt and plays the local player's accept or reject move in the current
     * state.
     */
    public static void setClaimResult (ClaimPromptFragment fragment, boolean claimAccepted)
    {
        // When the activity or parent fragment is null, nothing is removed or played.
        if (fragment.getActivity() == null || fragment.getParentFragment() == null)
        {
            return;
        }

        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove (fragment);
        fragmentTransaction.commitAllowingStateLoss();

        // The cast requires the parent to be a CardGameFragment.
        CardGameFragment table = (CardGameFragment) fragment.getParentFragment();

        // answer the claim as the local player
        PlayerMove move = new PlayerMove (
            table.getLocalPlayer(),
            table.table.state,
            (claimAccepted)?
                MoveType.claimAccept:
                MoveType.claimReject
        );

        table.sendMove (move);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate (R.layout.claim_prompt, container, false);

        // Needs an "ARG_NAME" argument, which is the name shown in the claim title.
        String name = getArguments().getString ("ARG_NAME");
        Context context = requireContext();
        String claims = context.getString (R.string.claim_claims, name);
        ( (TextView) rootView.findViewById (R.id.claim_prompt_title) ).setText (claims);

        // Accept uses action 0 and reject uses action 1, which matches ClaimButtonClickListener.
        rootView.findViewById (R.id.claim_prompt_accept).setOnClickListener (
                new ClaimButtonClickListener (this, 0));
        rootView.findViewById (R.id.claim_prompt_reject).setOnClickListener (
                new ClaimButtonClickListener (this, 1));

        return rootView;
    }
}
