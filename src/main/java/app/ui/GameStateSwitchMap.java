/*
 * Maps each SignInState ordinal to a case label from 1 to 5, for use by switch statements over
 * that enum.
 */
package app.ui;

public abstract class GameStateSwitchMap {
    public static final int[] $SwitchMap$app$ui$SignInState = new int[SignInState.values().length];

    static {
        try {
            $SwitchMap$app$ui$SignInState[SignInState.INIT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$ui$SignInState[SignInState.PLAY_SERVICES_CONNECTING.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$app$ui$SignInState[SignInState.PLAY_SERVICES_LOGGED_IN.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$app$ui$SignInState[SignInState.PLAY_SERVICES_LOGGED_OUT.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$app$ui$SignInState[SignInState.PLAY_SERVICES_NOT_AVAILABLE.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
    }
}
