/*
 * Static seat tables and small view helpers, where arrays and maps share Direction ordinal order,
 * north 0 through west 3, so an index from directionIndex can be used directly in
 * rotationByDirection.
 */
package util;

import android.app.Activity;
import android.widget.Toast;

import com.google.common.collect.ImmutableMap;

import app.cards2.Card;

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

    /** R.array.computer_level_values and very_abbreviated_computer_levels, loaded together on first use. */
    public static List<String> computerLevelValues;
    public static List<String> abbreviatedLevels;

    /** n card backs, a hidden hand of n cards. */
    public static ArrayList faceDownCards(int n) {
        // Every element is the same Card.cardBack instance; zero gives an empty list and a
        // negative n makes Collections.nCopies throw IllegalArgumentException.
        return new ArrayList<>(Collections.nCopies(n, Card.cardBack));
    }

    /** Does nothing without an activity. */
    public static void showToast(Activity activity, int resourceId) {
        // The toast needs a Context, so a null activity is skipped rather than passed to
        // Toast.makeText.
        if (activity != null) {
            Toast.makeText(activity, resourceId, Toast.LENGTH_SHORT).show();
        }
    }
}
