package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.a_2;
import androidx.fragment.app.m0_2;
import androidx.fragment.app.s_2;

import app.cards.GameTable;
import com.briteren.android.spades.R;
import com.briteren.cards.game.move.MoveType;
import com.briteren.cards.game.move.PlayerMove;

/** UI Fragment asking the player to accept or reject another player's claim. */
public class ClaimPromptFragment
    extends s_2
{
    /**
     * Removes this prompt and plays the local player's accept or reject move for the current claim
     * id.
     */
    public static void setClaimResult (ClaimPromptFragment fragment, boolean claimAccepted)
    {
        // When o() or M is null, nothing is removed or played.
        if (fragment.o() == null || fragment.M == null)
        {
            return;
        }

        m0_2 fragmentManager = fragment.J;
        a_2 fragmentTransaction = new a_2 (fragmentManager);
        fragmentTransaction.j (fragment);
        fragmentTransaction.e (true);

        // The cast requires M to be a GameTable.
        GameTable table = (GameTable) fragment.M;

        // answer the claim as the local player
        PlayerMove move = new PlayerMove (
            table.getLocalPlayer(),
            table.claimState.claimId,
            (claimAccepted)?
                MoveType.claimAccept:
                MoveType.claimReject
        );

        table.playMove (move);
    }

    @Override
    public View E (LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate (R.layout.claim_prompt, container, false);

        // Needs an "ARG_NAME" argument, which is the name shown in the claim title.
        String name = x_3.getString ("ARG_NAME");
        Context context = u();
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
