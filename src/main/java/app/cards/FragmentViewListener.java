package app.cards;

import android.view.View;

public final class FragmentViewListener extends DebouncedClickListener {
	public final SelectCardsPromptFragment fragment;

    public FragmentViewListener(SelectCardsPromptFragment fragment) {
	    super();
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        // Confirms only when the button id is not -1, o() and M are non-null, and a pass dialog
        // exists. M must be a GameTable.
        if(fragment.buttonResId != -1) {
        	PassCardsDialog dialog = null;
			if (fragment.o() != null && fragment.M != null) {
				dialog = ((GameTable) fragment.M).passDialog;
			}
			if (dialog != null) {
                ((GameTable) fragment.M).passDialog.confirmSelection();
            }
        }
    }
}
