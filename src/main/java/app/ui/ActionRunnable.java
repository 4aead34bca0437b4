/*
 * Wraps an optional Runnable together with an int mode, and runs the action when run is called.
 * Every mode except 1 skips a null action. Mode 1 calls the action with no null check, so it needs
 * a non-null action. Apart from that check, the mode does not change the result.
 */
package app.ui;

public final class ActionRunnable implements Runnable {
    public final int mode;
    public final Runnable action;

    public ActionRunnable(int mode, Runnable runnable) {
        this.mode = mode;
        this.action = runnable;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                if (action != null) {
                    action.run();
                }
                break;
            case 1:
                // Mode 1 is the only case without a null guard, so a null action throws
                // NullPointerException here.
                action.run();
                break;
            case 2:
                if (action != null) {
                    action.run();
                }
                break;
            case 3:
                if (action != null) {
                    action.run();
                }
                break;
            case 4:
                if (action != null) {
                    action.run();
                }
                break;
            case 5:
                if (action != null) {
                    action.run();
                }
                break;
            default:
                if (action != null) {
                    action.run();
                }
                break;
        }
    }
}
