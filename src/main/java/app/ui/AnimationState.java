/*
 * WinAnimationFragment states; only ANIMATING moves on, to FINISHED or CANCELLED.
 */
package app.ui;

public enum AnimationState {
    INIT,
    ANIMATING,
    CANCELLED,
    FINISHED
}
