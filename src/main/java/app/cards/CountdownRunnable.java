/*
 * Counts completion calls, whether they come through run or through an animation's end. It runs
 * onAllEnded exactly on the goalCount-th call and throws on any call after that.
 */
package app.cards;

import android.view.animation.Animation;

public final class CountdownRunnable implements Runnable, Animation.AnimationListener {
    public final Runnable onAllEnded;

    public int endCount = 0;

    public final int goalCount;

    public CountdownRunnable(int goalCount, Runnable onAllEnded) {
        this.goalCount = goalCount;
        this.onAllEnded = onAllEnded;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.run();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void run() {
        // With goalCount 0, the first call makes n equal 1 and throws, so onAllEnded never runs.
        int n = ++this.endCount;
        if (n == this.goalCount) {
            this.onAllEnded.run();
        } else if (n > this.goalCount) {
            throw new RuntimeException("too many end animation calls:  goal: " + this.goalCount + " count: " + this.endCount);
        }
    }
}
