package util;

import android.app.Activity;
import android.widget.Toast;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import app.cards2.Card;
import cards.game.state.GameOverSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Seat lookups for the table views, the computer level labels of the table info and a toast.
 */
public final class DirectionTables {
    /** Seat names in layout attributes, to Direction ordinals. */
    public static final Map<String, Integer> directionIndex = ImmutableMap.of("north", 0, "east", 1, "south", 2, "west", 3);

    /** A card's rotation in degrees in each seat's hand, by Direction ordinal (as CardView draws it). */
    public static final int[] rotationByDirection = {180, -90, 0, 90};

    /** The four-seat level codes that have an abbreviation of their own. */
    public static final List<String> LEVEL_PRESETS = ImmutableList.of("1,1,1,1", "2,2,2,2", "3,3,3,3", "4,4,4,4", "5,5,5,5", "6,6,6,6", "C,C,C,C");

    /** R.array.computer_level_values and very_abbreviated_computer_levels, loaded together on first use. */
    public static List<String> computerLevelValues;
    public static List<String> abbreviatedLevels;

    /**
     * The level of a game's computer players: "1" to "6" or "C" when all four play at one level,
     * else "CUSTOM" (as PlayerComputerLevelsPreference.getAbbreviation).
     */
    public static String getAbbreviation(GameOverSettings settings) {
        int i = LEVEL_PRESETS.indexOf(settings.label);
        return i == -1 ? "CUSTOM" : LEVEL_PRESETS.get(i).substring(0, 1);
    }

    /** n card backs, a hidden hand of n cards. */
    public static ArrayList faceDownCards(int n) {
        return new ArrayList<>(Collections.nCopies(n, Card.cardBack));
    }

    /** Does nothing without an activity. */
    public static void showToast(Activity activity, int resourceId) {
        if (activity != null) {
            Toast.makeText(activity, resourceId, Toast.LENGTH_SHORT).show();
        }
    }
}
