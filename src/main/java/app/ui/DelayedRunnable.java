/*
 * Finishes a WinAnimationFragment animation in two steps. Mode 0 posts a mode 1 copy to the
 * fragment's container. Mode 1 marks the state FINISHED, clears the animated views and runs the
 * end action.
 */
package app.ui;

public final class DelayedRunnable implements Runnable {
    public final int mode;
    public final WinAnimationFragment owner;
    public final Runnable endAction;

    public DelayedRunnable(WinAnimationFragment owner, Runnable endAction, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.endAction = endAction;
    }
    @Override
    public void run() {
        switch (mode) {
            case 0:
                // finish on the container's message queue
                owner.container.post(new DelayedRunnable(owner, endAction, 1));
                break;
            default:
                // Only an animation that is still ANIMATING finishes. After onPause sets
                // CANCELLED, or after an earlier finish, the end action is skipped, so it runs at
                // most once per ANIMATING phase.
                if (owner.state == AnimationState.ANIMATING) {
                    owner.state = AnimationState.FINISHED;
                    owner.clearAnimations();
                    if (endAction != null)
                        endAction.run();
                }
                break;
        }
    }
}
