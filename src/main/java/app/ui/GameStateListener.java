/*
 * Two callbacks that receive a MainActivity2; onPrompt also gets a string.
 */
package app.ui;

public interface GameStateListener {
    void onPrompt(MainActivity2 activity, String str);

    void onDismissed(MainActivity2 activity);
}
