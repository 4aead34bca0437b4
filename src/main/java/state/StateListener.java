/*
 * Gives review steps no-op defaults, so each subclass overrides only the moves, checks and state
 * handling it needs; only refresh must be written.
 */
package state;

import android.os.Bundle;

import app.review.ReviewPhase;

import spades.review.ReviewMovementType;

/**
 * One step of the play review (deal, pass received, play, hand over), as the review presenter
 * drives it. By default a step allows both moves, moves nowhere and keeps no state.
 */
public abstract class StateListener {

    /**
     * A subclass returns false to report that the move is not possible from this step.
     */
    public boolean canMoveForward() {
        return true;
    }

    public boolean canMoveBackward() {
        return true;
    }

    public void moveForward(ReviewMovementType movementType) {
    }

    public void moveBackward(ReviewMovementType movementType) {
    }

    /** Shows the step on the review's table. */
    public abstract void refresh();

    /** Called once the presenter has made this step current; previous is the phase left. */
    public void onStateChanged(ReviewPhase previous) {
    }

    /**
     * Keys a subclass writes here are the ones it must read back in restoreState.
     */
    public void saveState(Bundle bundle) {
    }

    public void restoreState(Bundle bundle) {
    }
}
