package app.ui;

import android.view.View;

import androidx.fragment.app.a_2;
import androidx.fragment.app.m0_2;
import androidx.fragment.app.s_2;

import app.cards.DebouncedClickListener;
import app.cards.GameTable;
import app.settings.BlindNilDialogFragment;
import app.settings.IndividualHandScoreFragment;
import app.settings.PartnershipHandScoreFragment;
import com.briteren.android.spades.R;

import java.util.ArrayList;

/**
 * A click-listener for the buttons of the game's prompt fragments. Except for the blind nil prompt,
 * the fragment itself is dismissed, followed by an extra action specific to the prompt.
 */
public final class PromptClickListener
    extends DebouncedClickListener
{
    public final s_2 target;
    public final int index;

    /**
     * The index picks the case in onDebouncedClick, and host must be the fragment type that case
     * casts to, or the cast throws.
     */
    public PromptClickListener(int index, s_2 host)
    {
        this.index = index;
        this.target = host;
    }

    @Override
    public void onDebouncedClick(final View v)
    {
        // Every case except 3 removes the fragment first, then continues the game only if o() and
        // M are still set.
        switch (index)
        {
            // Case 0 is the claim result prompt; it continues through M cast to GameTable.
            case 0:
            {
                final SelectCardsPromptFragment giver = (SelectCardsPromptFragment) target;

                m0_2 fragmentManager = giver.J;
                a_2 fragmentTransaction = new a_2 (fragmentManager);
                fragmentTransaction.j (giver);
                fragmentTransaction.e (true);

                if (giver.o() != null && giver.M != null)
                {
                    // continue from where the game was before
                    ( (GameTable) giver.M ).continueGame();
                }
                break;
            }

            case 1:
            {
                // Case 1 continues through the fragment's continueListener instead of M.
                final KittyContinueFragment giver = (KittyContinueFragment) target;

                m0_2 fragmentManager = giver.J;
                a_2 fragmentTransaction = new a_2 (fragmentManager);
                fragmentTransaction.j (giver);
                fragmentTransaction.e (true);

                if (giver.o() != null && giver.M != null)
                {
                    // continue from where the game was before
                    giver.continueListener.gameTable.continueGame();
                }
                break;
            }

            case 2:
            {
                // Case 2 also clears the local player's dimmed cards before continuing.
                final PassPromptFragment giver = (PassPromptFragment) target;

                m0_2 fragmentManager = giver.J;
                a_2 fragmentTransaction = new a_2 (fragmentManager);
                fragmentTransaction.j (giver);
                fragmentTransaction.e (true);

                if (giver.o() != null && giver.M != null)
                {
                    GameTable gameTable = (GameTable) giver.M;

                    // no cards of the local player are dimmed any more
                    gameTable.getTableLayout().getPlayerWidget (gameTable.getLocalPlayer())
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
                BlindNilDialogFragment.LOG.f (id, "onClick: {}");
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

                m0_2 fragmentManager = giver.J;
                a_2 fragmentTransaction = new a_2 (fragmentManager);
                fragmentTransaction.j (giver);
                fragmentTransaction.e (true);

                if (giver.o() != null && giver.M != null)
                {
                    // continue from where the game was before
                    ( (GameTable) giver.M ).continueGame();
                }
                break;
            }

            default:
            {
                // Any other index is treated as a PartnershipHandScoreFragment, so a wrong index
                // fails at this cast.
                final PartnershipHandScoreFragment giver = (PartnershipHandScoreFragment) target;

                m0_2 fragmentManager = giver.J;
                a_2 fragmentTransaction = new a_2 (fragmentManager);
                fragmentTransaction.j (giver);
                fragmentTransaction.e (true);

                if (giver.o() != null && giver.M != null)
                {
                    // continue only once, however often the button is clicked
                    if (!giver.handled) {
                        giver.handled = true;

                        // continue from where the game was before
                        ( (GameTable) giver.M ).continueGame();
                    }
                }
                break;
            }
        }
    }
}
