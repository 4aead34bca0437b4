/*
 * Opens settings, help and about from the main screen's menu and changes preferences through their
 * screens, checking what GamePreferences then loads. openSettings must run first, because it sets
 * controller and screen, which edit and the checks use. edit opens a dialog preference, lets the
 * test fill it and confirms with OK. It idles the main looper on both sides, so the dialog is
 * showing before it is filled and its values are stored before the checks.
 */
package com.briteren.android.spades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.SwitchPreferenceCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.briteren.android.cards.HelpActivity;
import com.briteren.android.cards.preferences.MainPreferencesActivity;
import com.briteren.android.spades.preferences.SpadesMainPreferencesFragment;

import app.cards2.Direction;
import app.settings.GamePreferences;
import spades.ai.SpadesBreakRule;

/** The settings screens, and help and about, opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    ActivityController<MainPreferencesActivity> controller;
    SpadesMainPreferencesFragment screen;

    @Before
    public void freshStore() {
        GamePreferences.instance = null;
        SpadesApplication.appComponent = GamePreferences.getInstance();
    }

    static String page(MainActivity main, int item) {
        shadowOf(main).clickMenuItem(item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Both menu items must open HelpActivity, and the text of its help_text view is returned
        // as the page.
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        return ((TextView) help.findViewById(R.id.help_text)).getText().toString();
    }

    /** Settings, opened from the main menu's Settings item. */
    void openSettings() {
        MainActivity main = MainScreenTest.start(null);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MainPreferencesActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainPreferencesActivity.class, intent).setup();
        // The preference fragment sits in the settings activity's content_container.
        screen = (SpadesMainPreferencesFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.content_container);
    }

    /** The dialog of a dialog preference, filled in by fill and closed with OK. */
    AlertDialog edit(String key, java.util.function.Consumer<Dialog> fill) {
        screen.onDisplayPreferenceDialog(screen.findPreference(key));
        // Idling lets the dialog show before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        fill.accept(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again lets the confirmed values reach the preferences before the caller reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void helpAndAboutOpenWithTheirPage() {
        MainActivity main = MainScreenTest.start(null);
        assertTrue(page(main, R.id.action_help).startsWith("How to play Spades"));
        assertTrue(page(main, R.id.action_about).contains("Send questions and suggestions"));
    }

    @Test
    public void gameOverModeShowsTheOtherField() {
        openSettings();
        // By default the game ends at points, so only the points field is visible.
        assertTrue(screen.findPreference("pointsToGameOver").isVisible());
        assertFalse(screen.findPreference("handsToGameOver").isVisible());
        ((SwitchPreferenceCompat) screen.findPreference("gameOverAtPoints")).setChecked(false);
        assertFalse(screen.findPreference("pointsToGameOver").isVisible());
        assertTrue(screen.findPreference("handsToGameOver").isVisible());
        // Turning the switch off both swaps the visible field and stores the hands end mode.
        assertEquals(cards.game.state.GameEndMode.NUMBER_OF_HANDS, GamePreferences.getInstance().loadSettings().gameEndMode);
    }

    @Test
    public void playerNamesAndComputerLevelsAreSaved() {
        openSettings();
        edit("playerNames", d -> ((EditText) d.findViewById(R.id.player_names_dialog_preference_west_edit_text)).setText("Ann"));
        assertEquals("Ann", GamePreferences.getInstance().getPlayerName(Direction.WEST));
        edit("playerComputerLevels", d -> {
            d.findViewById(R.id.custom_level_dialog_same_level_check_box).performClick();
            ((Spinner) d.findViewById(R.id.spinner_east)).setSelection(5);
        });
        // Spinner index 5 shows as Level 6 and is stored as 6; East is the second of the four
        // entries, and the others stay at 3.
        assertEquals("3,6,3,3", GamePreferences.getInstance().loadSettings().label);
        assertTrue(screen.findPreference("playerComputerLevels").getSummary().toString().contains("East: Level 6"));
    }

    @Test
    public void inconsistentRulesAreCorrectedOnLeaving() {
        openSettings();
        ((SwitchPreferenceCompat) screen.findPreference("partnership")).setChecked(false);
        // Without partnerships the blind nil choice is hidden.
        assertFalse(screen.findPreference("blindNilChoice").isVisible());
        // The bag rule isn't corrected while the screen is open, only when it is left.
        assertEquals(SpadesBreakRule.BEHIND_BY_ONE_HUNDRED, GamePreferences.getInstance().loadSettings().bagRule);
        controller.pause().stop();
        // Pausing and stopping the screen resets the bag rule to NEVER and tells the player so
        // with a toast.
        assertEquals(SpadesBreakRule.NEVER, GamePreferences.getInstance().loadSettings().bagRule);
        assertEquals(controller.get().getString(R.string.settings_adjusted_toast_message), ShadowToast.getTextOfLatestToast());
    }
}
