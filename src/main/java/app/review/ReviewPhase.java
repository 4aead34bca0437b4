/*
 * Phases of a hand review, declared in the order the review moves forward.
 */
package app.review;

public enum ReviewPhase {
    DEAL,
    PASS_RECEIVED,
    PLAY,
    HAND_OVER;

    public boolean isDeal() {
        return this == DEAL;
    }

    public boolean isHandOver() {
        return this == HAND_OVER;
    }
}
