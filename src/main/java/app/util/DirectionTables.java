package app.util;

import android.app.Activity;

/**
 * What the game-over screen shows once a game ends (kind 11 of calsavo.TaskRunnable, argument 4)
 * is not in the tree: a plain stand-in that shows nothing.
 */
public final class DirectionTables {
    public static void show(Activity activity, int kind) {
    }
}
