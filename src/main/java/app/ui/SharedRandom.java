/*
 * Wraps one Random for draws from several threads.
 */
package app.ui;

import java.util.Random;

/**
 * A shared source of random numbers. Callers lock on the instance around a draw.
 */
public final class SharedRandom {
    public final Random random = new Random();

    public static SharedRandom create() {
        return new SharedRandom();
    }

    /**
     * Synchronized on this instance, so calls from different threads take turns. A bound of zero
     * or less makes Random throw IllegalArgumentException.
     */
    public synchronized int nextInt(int bound) {
        return random.nextInt(bound);
    }
}
