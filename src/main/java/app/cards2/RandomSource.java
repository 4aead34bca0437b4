/*
 * Holds the calling thread's SeededRandom, fetched from SeededRandom.pool when the object is
 * constructed.
 */
package app.cards2;

import java.io.Serializable;
import java.util.Random;

public final class RandomSource implements Serializable {
    public static RandomSource instance;

    public Random random;

    public RandomSource() {
        random = (SeededRandom) SeededRandom.pool.get();
    }
}
