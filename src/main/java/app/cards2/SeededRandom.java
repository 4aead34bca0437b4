package app.cards2;

import java.util.Random;

/**
 * Random generator whose seed cannot be changed once constructed.
 */
public final class SeededRandom extends Random {
    public static final ThreadLocal pool = ThreadLocal.withInitial(SeededRandom::new);
    public final boolean locked;
    public long seed;

    /**
     * The superclass constructor calls setSeed before locked is assigned, so the seed is set once.
     * After that, setSeed always throws.
     */
    public SeededRandom() {
        locked = true;
    }

    /**
     * Actual random number generation.
     *
     * @return pseudo-random number
     */
    @Override
    public final int next(int bits_max) {
        // Same 48-bit linear congruential step as java.util.Random. It returns the top bits_max
        // bits.
        seed = (seed * 0x5DEECE66DL + 0xBL) & 0xFFFFFFFFFFFFL;

        return (int) (seed >>> (48 - bits_max));
    }

    /**
     * Set the seed if unlocked.
     *
     * @param seed_value initialization value
     */
    @Override
    public final void setSeed(long seed_value) {
        if(this.locked) {
            throw new UnsupportedOperationException();
        }

        seed = (seed_value ^ 0X5DEECE66DL) & ((1L << 48) - 1);
    }
}
