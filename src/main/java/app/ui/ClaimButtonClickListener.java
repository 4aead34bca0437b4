/*
 * Debounced click handler for the claim prompt's buttons, answering the claim through
 * ClaimPromptFragment.setClaimResult.
 */
package app.ui;

import android.view.View;

import app.cards.DebouncedClickListener;

public final class ClaimButtonClickListener
    extends DebouncedClickListener
{
    public final ClaimPromptFragment fragment;
    public final int action;

    public ClaimButtonClickListener (ClaimPromptFragment fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick (View v)
    {
        // Action 0 (the accept button, as ClaimPromptFragment wires it) accepts the claim; every
        // other value, including 1 for reject, rejects it.
        switch (action)
        {
            case 0:
                ClaimPromptFragment.setClaimResult (fragment, true);
                break;
            default:
                ClaimPromptFragment.setClaimResult (fragment, false);
                break;
        }
    }
}
