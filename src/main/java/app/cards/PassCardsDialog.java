/*
 * Runs the select-cards step on a hand view: show() installs a touch callback, limits which cards
 * may be chosen, and puts a prompt fragment into a fixed container. Each touch merges in any
 * required initial cards. updatePromptText then shows either a hint about how many cards to pick
 * or the continue button once the count lies within minCount and maxCount. confirmSelection
 * removes the prompt and passes the chosen cards to the callback when the count is valid. Both
 * look the fragment up by the tag SelectCardsPromptFragment, so show() must run first.
 */
package app.cards;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.cards2.Hand;
import com.briteren.android.cards.layout.HandLayout;
import com.briteren.android.spades.R;

import java.util.ArrayList;
import java.util.List;

public final class PassCardsDialog {

    public final FragmentManager fragmentManager;
    public final HandLayout handLayout;
    /**
     * Cleared by reset. While true, a one-card selection is not confirmed automatically on touch.
     */
    public boolean hasNotified = false;
    public boolean invalidSelection = false;

    public final int containerId;
    /**
     * Handed to the hand view as its playable cards, which decides what may be chosen.
     */
    public final List candidates;
    public final int line1Resource;
    public final int line2Resource;
    public final int buttonResId;
    public final int minCount;
    public final int maxCount;
    /**
     * Cards that must stay selected; the touch callback adds them back whenever the selection
     * lacks any of them.
     */
    public final Hand initialSelection;

    public final ResultCallback confirmCallback;

    /**
     * A range picks the generic text, and an exact count from 1 to 10 picks its own string. For
     * example, min = max = 3 gives the three-cards text; other exact counts fall back to the
     * generic one.
     */
    public final int getInfoStringResId() {
        int maxCount = this.maxCount;
        int minCount = this.minCount;
        if (minCount != maxCount) {
            return R.string.pass_dialog_info_select_cards;
        } else if (minCount == 1) {
            return R.string.pass_dialog_info_select_one_card;
        } else if (minCount == 2) {
            return R.string.pass_dialog_info_select_two_cards;
        } else if (minCount == 3) {
            return R.string.pass_dialog_info_select_three_cards;
        } else if (minCount == 4) {
            return R.string.pass_dialog_info_select_four_cards;
        } else if (minCount == 5) {
            return R.string.pass_dialog_info_select_five_cards;
        } else if (minCount == 6) {
            return R.string.pass_dialog_info_select_six_cards;
        } else if (minCount == 7) {
            return R.string.pass_dialog_info_select_seven_cards;
        } else if (minCount == 8) {
            return R.string.pass_dialog_info_select_eight_cards;
        } else if (minCount == 9) {
            return R.string.pass_dialog_info_select_nine_cards;
        } else if (minCount == 10) {
            return R.string.pass_dialog_info_select_ten_cards;
        } else {
            return R.string.pass_dialog_info_select_cards;
        }
    }

    public final void updatePromptText() {
        SelectCardsPromptFragment fragment = (SelectCardsPromptFragment)
                fragmentManager.findFragmentByTag("SelectCardsPromptFragment");
        int numCards = handLayout.getSelectedCards().size;
        // Outside the range the hint shows and the button hides; inside it the hint hides and the
        // button shows if one was given. With min 3, max 3 and two cards selected, the hint shows.
        // Visibility 0 and 4 are VISIBLE and INVISIBLE, so a hidden view keeps its space.
        if (numCards > maxCount || numCards < minCount) {
            int infoStringResId = getInfoStringResId();
            // The ids are also stored on the fragment, so refreshViews and saved state reproduce
            // what is shown.
            fragment.infoResId = infoStringResId;
            TextView infoText = fragment.infoText;
            if (infoStringResId != -1) {
                infoText.setVisibility(0);
                infoText.setText(infoStringResId);
            } else {
                infoText.setVisibility(4);
            }

            int buttonResId = -1;
            fragment.buttonResId = buttonResId;
            TextView buttonText = fragment.continueButton;
            buttonText.setVisibility(4);
        } else {
            int infoStringResId = -1;
            fragment.infoResId = infoStringResId;
            TextView infoText = fragment.infoText;
            infoText.setVisibility(4);
            infoStringResId = buttonResId;
            fragment.buttonResId = infoStringResId;
            TextView buttonText = fragment.continueButton;
            if (buttonResId != -1) {
                buttonText.setVisibility(0);
                buttonText.setText(infoStringResId);
            } else {
                buttonText.setVisibility(4);
            }
        }
    }

    public final void show() {
        // The hand's touch callback: merges the initial selection into the player's choice.
        ResultCallback consumerWithText = hand -> {
			PassCardsDialog dialog = this;
			Hand initialSelection = dialog.initialSelection;
			boolean containsAll = hand.containsAll(initialSelection);
			int i = 0;
			// Nothing is merged when the selection already holds every initial card. Otherwise the
			// five mask words are ORed with the initial masks, and the size is summed from the
			// bitCounts table word by word.
			if (!containsAll) {
				int[] masks = hand.masks.masks;
				int[] initialMasks = initialSelection.masks.masks;
				int sum = 0;
				for (; i < 5; i++) {
					int m = masks[i] |= initialMasks[i];
					sum += ((byte[]) app.cards2.Hand.tables.tables.bitCounts)[m];
				}
				// The size must be set here because the mask words were edited in place.
				hand.size = sum;
				ArrayList list = hand.toList();
				dialog.handLayout.setSelectedCards(list);
			} else {
				// If my selection is all selected and this is the only one that should
				// be selected, confirm it.
				int minCount = dialog.minCount;
				// i is still 0 at this point, so the test is true only for an exact one-card
				// selection while hasNotified is false; that touch confirms at once.
				if ((minCount == 1 && minCount == dialog.maxCount && !dialog.hasNotified ? 1 : i) != 0) {
					dialog.confirmSelection();
				}
			}
			// Runs after every touch, including the confirm path.
			dialog.updatePromptText();
        };
        handLayout.activeTouch = consumerWithText;
        // The hand view takes the upper limit and the candidate list before refreshDimmedCards
        // redraws the dimming.
        handLayout.selectedCount = maxCount;
        handLayout.playableCards = (List) candidates;
        handLayout.refreshDimmedCards();
        int infoStringResId = getInfoStringResId();
        Fragment fragment = new SelectCardsPromptFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_LINE1", line1Resource);
        bundle.putInt("ARG_LINE2", line2Resource);
        bundle.putInt("ARG_INFO", infoStringResId);
        // -1 means no button, so the prompt starts without one until updatePromptText decides.
        bundle.putInt("ARG_BUTTON", -1);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = this.fragmentManager;
        int containerId = this.containerId;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment, "SelectCardsPromptFragment");
        transaction.commitAllowingStateLoss();
        // Runs the commit now so that the fragment is added before updatePromptText looks it up by
        // tag.
        fragmentManager.executePendingTransactions();
        this.updatePromptText();
    }

    public final void confirmSelection() {
        int numCards = handLayout.getSelectedCards().size;
        // A count outside the range does nothing and leaves the prompt in place.
        if (numCards >= minCount && numCards <= maxCount) {
            SelectCardsPromptFragment fragment = (SelectCardsPromptFragment)
                    fragmentManager.findFragmentByTag("SelectCardsPromptFragment");
            // remove the fragment
            FragmentManager manager = fragment.getParentFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            // The selection is read before resetCardStates runs, and the callback receives it
            // last.
            Hand cards = handLayout.getSelectedCards();
            handLayout.resetCardStates(true);
            confirmCallback.onResult(cards);
        }
    }

    /**
     * Clears the card states, so the player selects again after an invalid selection.
     */
    public final void reset() {
        hasNotified = false;
        handLayout.resetCardStates(true);
    }

    public PassCardsDialog(FragmentManager fragmentManager, HandLayout handLayout,
                           List candidates, int line1Res, int line2Res, int buttonRes,
                           int minCount, int maxCount, Hand initialSelection, ResultCallback listener) {
        this.fragmentManager = fragmentManager;
        // The container id is fixed rather than passed in.
        this.containerId = R.id.between_hands_fragment_container;
        this.handLayout = handLayout;
        this.candidates = candidates;
        this.line1Resource = line1Res;
        this.line2Resource = line2Res;
        this.buttonResId = buttonRes;
        this.minCount = minCount;
        this.maxCount = maxCount;
        this.initialSelection = initialSelection;
        this.confirmCallback = listener;
    }
}
