/*
 * Maps each GameMode ordinal to a case number for switching: STANDARD 1, SUICIDE 2, MIRROR 3, WHIZ
 * 4, and 0 for any other mode.
 */
package game.stats;

import game.GameMode;

public abstract class GameTypeMapping {
    public static final int[] $SwitchMap$game$GameMode = new int[GameMode.values().length];

    static {
        // Each constant is set in its own try, so a constant absent at run time only leaves its
        // slot at 0.
        try {
            $SwitchMap$game$GameMode[GameMode.STANDARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$game$GameMode[GameMode.SUICIDE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$game$GameMode[GameMode.MIRROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$game$GameMode[GameMode.WHIZ.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
