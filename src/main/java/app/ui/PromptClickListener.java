package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.cards.DebouncedClickListener;
import app.cards.CardGameFragment;
import app.settings.BlindNilDialogFragment;
import app.settings.IndividualHandScoreFragment;
import app.settings.PartnershipHandScoreFragment;
import com.briteren.android.spades.R;
import logging.Logger;

import java.util.ArrayList;

/**
 * A click-listener for the buttons of the game's prompt fragments. Except for the blind nil prompt,
 * the fragment itself is dismissed, followed by an extra action specific to the prompt.
 */
public final class PromptClickListener
    extends DebouncedClickListener
{
    public final Fragment target;
    public final int index;

    /**
     * The index picks the case in onDebouncedClick, and host must be the fragment type that case
     * casts to, or the cast throws.
     */
    public PromptClickListener(int index, Fragment host)
    {
        this.index = index;
        this.target = host;
    }

    @Override
    public void onDebouncedClick(final View v)
    {
        // Every case except 3 removes the fragment first, then continues the game only if the
        // activity and parent fragment are still set.
        switch (index)
        {
            // Case 0 is the claim result prompt; it continues through the parent game fragment.
            case 0:
            {
                final SelectCardsPromptFragment giver = (SelectCardsPromptFragment) target;

                FragmentManager fragmentManager = giver.getParentFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove (giver);
                fragmentTransaction.commitAllowingStateLoss();

                if (giver.getActivity() != null && giver.getParentFragment() != null)
                {
                    // continue from where the game was before
                    ( (CardGameFragment) giver.getParentFragment() ).continueGame();
                }
                break;
            }

            case 1:
            {
                // Case 1 continues through the fragment's continueListener instead of the parent.
                final KittyContinueFragment giver = (KittyContinueFragment) target;

                FragmentManager fragmentManager = giver.getParentFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove (giver);
                fragmentTransaction.commitAllowingStateLoss();

                if (giver.getActivity() != null && giver.getParentFragment() != null)
                {
                    // continue from where the game was before
                    giver.continueListener.host.continueGame();
                }
                break;
            }

            case 2:
            {
                // Case 2 also clears the local player's dimmed cards before continuing.
                final PassPromptFragment giver = (PassPromptFragment) target;

                FragmentManager fragmentManager = giver.getParentFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove (giver);
                fragmentTransaction.commitAllowingStateLoss();

                if (giver.getActivity() != null && giver.getParentFragment() != null)
                {
                    CardGameFragment gameTable = (CardGameFragment) giver.getParentFragment();

                    // no cards of the local player are dimmed any more
                    gameTable.getCardTableLayout().getHandLayout (gameTable.getLocalPlayer())
                            .setDimmedCards (new ArrayList<>());

                    // continue from where the game was before
                    gameTable.continueGame();
                }
                break;
            }

            case 3:
            {
                // Case 3 removes no fragment here: the blindNil button gives a true result, and
                // any other view id gives false.
                final int id = v.getId();
                Logger.log (BlindNilDialogFragment.LOG, "onClick: " + id);
                if (id == R.id.blindNil) {
                    BlindNilDialogFragment.dismissWithResult ((BlindNilDialogFragment) target, true);
                } else {
                    BlindNilDialogFragment.dismissWithResult ((BlindNilDialogFragment) target, false);
                }
                break;
            }

            case 4:
            {
                // Case 4 continues in the same way as case 0.
                final IndividualHandScoreFragment giver = (IndividualHandScoreFragment) target;

                FragmentManager fragmentManager = giver.getParentFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove (giver);
                fragmentTransaction.commitAllowingStateLoss();

                if (giver.getActivity() != null && giver.getParentFragment() != null)
                {
                    // continue from where the game was before
                    ( (CardGameFragment) giver.getParentFragment() ).continueGame();
                }
                break;
            }

            default:
            {
                // Any other index is treated as a PartnershipHandScoreFragment, so a wrong index
                // fails at this cast.
                final PartnershipHandScoreFragment giver = (PartnershipHandScoreFragment) target;

                FragmentManager fragmentManager = giver.getParentFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove (giver);
                fragmentTransaction.commitAllowingStateLoss();

                if (giver.getActivity() != null && giver.getParentFragment() != null)
                {
                    // continue only once, however often the button is clicked
                    if (!giver.handled) {
                        giver.handled = true;

                        // continue from where the game was before
                        ( (CardGameFragment) giver.getParentFragment() ).continueGame();
                    }
                }
                break;
            }
        }
    }
}
