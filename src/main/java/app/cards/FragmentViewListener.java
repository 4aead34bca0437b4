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
        // Confirms only when the button id is not -1, the activity and parent fragment are
        // non-null, and a pass dialog exists. The parent must be a CardGameFragment.
        if(fragment.buttonResId != -1) {
        	PassCardsDialog dialog = null;
			if (fragment.getActivity() != null && fragment.getParentFragment() != null) {
				dialog = ((CardGameFragment) fragment.getParentFragment()).passDialog;
			}
			if (dialog != null) {
                ((CardGameFragment) fragment.getParentFragment()).passDialog.confirmSelection();
            }
        }
    }
}
