/*
 * Holds five int masks indexed by suit, where a set bit r marks the card of rank index r. Equality
 * and hashing compare the array contents.
 */
package app.cards2;

import java.io.Serializable;
import java.util.Arrays;

public final class SuitMasks implements Serializable {
    public final int[] masks;

    public SuitMasks() {
        masks = new int[5];
        for (int i = 0; i < masks.length; ++i)
            masks[i] = 0;
    }

    /**
     * Copies the array, so the new masks change independently of src.
     */
    public SuitMasks(final SuitMasks src) {
        masks = Arrays.copyOf(src.masks, src.masks.length);
    }

    @Override
    public boolean equals(Object otherObj) {
        if (this == otherObj) {
            return true;
        }
        if (otherObj == null) {
            return false;
        }
        if (this.getClass() != otherObj.getClass()) {
            return false;
        }
        SuitMasks other = (SuitMasks) otherObj;
        return Arrays.equals(masks, other.masks);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(masks);
    }
}
