/*
 * Five sign-in states; GameStateSwitchMap maps their ordinals to case labels 1 to 5.
 */
package app.ui;

public enum SignInState {
    INIT,
    PLAY_SERVICES_CONNECTING,
    PLAY_SERVICES_LOGGED_IN,
    PLAY_SERVICES_LOGGED_OUT,
    PLAY_SERVICES_NOT_AVAILABLE
}
