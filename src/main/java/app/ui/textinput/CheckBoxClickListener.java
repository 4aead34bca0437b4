/*
 * Dispatches view clicks by kind to a check box, bid prompt, screen removal or play review. The
 * target is stored as Object and must match the type its kind casts to.
 */
package app.ui.textinput;

import android.view.View;

import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import app.cards.CardGameFragment;
import cards.game.state.DetailedState;
import preferences.PlayerComputerLevelsDialog;

/**
 * Kinds 3 and 4: a menu screen's close button (last trick, play log, scores) removes the screen.
 * Kind 8: the computer levels dialog's same-level check box. Kinds 9 and 10: the hand score
 * screens' play review button. Kind 11: a tap on a bid view brings back the bid prompt the player
 * closed.
 */
public final class CheckBoxClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CheckBoxClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 8) {
            ((PlayerComputerLevelsDialog) target).setSameLevelMode(((CheckBox) view).isChecked());
        } else if (kind == 11) {
            CardGameFragment game = (CardGameFragment) target;
            // The prompt comes back only if it was dismissed, a move is awaited and the table is
            // in bidBid.
            if (game.bidPromptDismissed && game.isWaitingForMove() && game.table.state == DetailedState.bidBid) {
                // The flag is cleared first, so a later tap while the prompt is open does not show
                // it again.
                game.bidPromptDismissed = false;
                game.showBiddingDialog();
            }
        } else if (kind == 3 || kind == 4) {
            Fragment prompt = (Fragment) target;
            // commitAllowingStateLoss lets the removal go through even after the activity's state
            // is saved.
            prompt.getParentFragmentManager().beginTransaction().remove(prompt).commitAllowingStateLoss();
        } else {
            ((CardGameFragment) ((Fragment) target).getParentFragment()).openPlayReview();
        }
    }
}
