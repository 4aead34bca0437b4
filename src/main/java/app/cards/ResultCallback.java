/*
 * Receives a Hand as a result through its single onResult method.
 */
package app.cards;

import app.cards2.Hand;

public interface ResultCallback {
    public void onResult(Hand result);
}
