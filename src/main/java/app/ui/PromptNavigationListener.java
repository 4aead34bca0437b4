/*
 * On click, steps a LastTrickPromptFragment's index back (direction 0) or forward (any other
 * value) and redraws the root view it holds.
 */
package app.ui;

import android.view.View;

public final class PromptNavigationListener implements View.OnClickListener {
    public final int direction;
    public final LastTrickPromptFragment fragment;
    public final View view;

    public PromptNavigationListener(LastTrickPromptFragment fragment, View view, int direction) {
        this.direction = direction;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View aView) {
        switch (direction) {
            case 0:
                // The bounds checks match the button visibility, so a click at either end changes
                // nothing and skips the redraw.
                if (fragment.index > 0) {
                    fragment.index--;
                    fragment.updateTrickView(view);
                }
                break;
            default:
                if (fragment.index < fragment.lastIndex) {
                    fragment.index++;
                    fragment.updateTrickView(view);
                }
                break;
        }
    }
}
