/*
 * Forwards a game-over button click to GameOverFragment.onGameOverChoice. Kind 0 (the play-again
 * button, as wired in onCreateView) passes true, and any other kind passes false.
 */
package app.ui;

import android.view.View;

public final class GameOverButtonListener implements View.OnClickListener {
    public final int kind;
    public final GameOverFragment fragment;

    public GameOverButtonListener(GameOverFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 is special; GameOverFragment uses 1 for the main-menu button, which lands in
        // default.
        switch (this.kind) {
            case 0:
                int i = GameOverFragment.DEFAULT_MODE;
                this.fragment.onGameOverChoice(true);
                return;
            default:
                int i2 = GameOverFragment.DEFAULT_MODE;
                this.fragment.onGameOverChoice(false);
                return;
        }
    }
}
