/*
 * Bundles the main screen's fixed resources and flags with its two controllers and the activities
 * it opens.
 */
package app.ui;

import com.briteren.android.cards.PlayActivity;
import com.briteren.android.cards.preferences.MainPreferencesActivity;
import com.briteren.android.spades.R;

/**
 * The main screen's configuration: the left and right images, whether the rules text shows,
 * whether the title carries the byline, the computer-level and game-type controllers, the game
 * activity and the settings activity.
 */
public final class MainScreenConfig {
    /**
     * The images and flags are fixed at their declared values for every instance.
     */
    public final int leftImage = R.drawable.main_left_image;
    public final int rightImage = R.drawable.main_right_image;
    public final boolean showInfo = true;
    public final boolean showByline = false;
    public final GameStateListener computerLevels;
    public final GameStateListener gameTypes;
    /**
     * The two activity classes can be reassigned after construction, unlike the rest.
     */
    public Class<?> gameActivity = PlayActivity.class;
    public Class<?> settingsActivity = MainPreferencesActivity.class;

    /**
     * The controllers are stored as GameStateListener, so both types must implement it.
     */
    public MainScreenConfig(ComputerLevelController levels, GameTypeSpinnerController gameTypes) {
        this.computerLevels = levels;
        this.gameTypes = gameTypes;
    }
}
