/*
 * Runs one deferred action on a TextInputLayout: action 0 clicks the end icon view, and any other
 * value requests layout of the layout's v view.
 */
package app.ui.textinput;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

public final class InputLayoutTask implements Runnable {

    public final int action;
    public final TextInputLayout inputLayout;


    public InputLayoutTask(TextInputLayout layout, int what) {
        action = what;
        inputLayout = layout;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                View endIconView = inputLayout.u.endIconView;
                endIconView.performClick();
                // Ends the icon's drawable state animations so the clicked state shows at once.
                endIconView.jumpDrawablesToCurrentState();
                break;
            default:
                inputLayout.v.requestLayout();
        }
    }
}
