package app.graphics;

import java.util.Random;

/**
 * A shared source of random numbers. Callers lock on the instance around a draw.
 */
public final class Margins {
    public final Random random = new Random();

    public static Margins create() {
        return new Margins();
    }

    public synchronized int nextInt(int bound) {
        return random.nextInt(bound);
    }
}
