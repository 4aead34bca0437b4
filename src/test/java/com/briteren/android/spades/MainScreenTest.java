/*
 * Robolectric tests for the main screen itself: start() builds MainActivity through its whole
 * startup and lets a second of main-looper time pass, then each test reads views, works spinners
 * and dialogs, and checks what lands in the default shared preferences. The @Before method
 * rebuilds the preferences singleton so each test reads a fresh store.
 */
package com.briteren.android.spades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.settings.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    SharedPreferences prefs;

    @Before
    public void freshStore() {
        GamePreferences.instance = null; // static, while each test has a new Application
        SpadesApplication.appComponent = GamePreferences.getInstance();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static MainActivity start(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the menu and spinners
        // exist when start returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the consent check
        return activity;
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Dialog dialogSaying(String text) {
        // Searches every dialog shown so far, not only the latest, and returns null when none
        // shows that message text.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null && message.getText().toString().equals(text)) return dialog;
        }
        return null;
    }

    @Test
    public void mainScreenStartsWithItsViews() {
        MainActivity activity = start(null);
        assertEquals("Spades", text(activity, R.id.main_title1));
        assertEquals(6, ((Spinner) activity.findViewById(R.id.main_game_variation_spinner)).getCount()); // five games and Custom
        // Position 2 is the computer level selected on a fresh install.
        assertEquals(2, ((Spinner) activity.findViewById(R.id.main_computer_level_spinner)).getSelectedItemPosition());
        assertEquals(activity.getString(R.string.rules_explanation_partnership), text(activity, R.id.main_info));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_new_game_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_continue_game_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_save_rules).getVisibility());

        // A stored gameJson is what makes the continue button appear on the next start.
        prefs.edit().putString("gameJson", "{}").apply();
        activity = start(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_continue_game_button).getVisibility());
    }

    @Test
    public void tipPromptShowsOnceUntilItsCheckboxStopsIt() {
        start(null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("What's new", ((TextView) tip.findViewById(R.id.tip_dialog_title)).getText().toString());
        tip.findViewById(R.id.tip_dialog_checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the click debounce
        tip.findViewById(R.id.tip_dialog_prompt_ok_button).performClick();
        assertTrue(!tip.isShowing());

        // Even with its shown time reset to 0, as if shown long ago, the tip does not open again:
        // the latest dialog is still the first one.
        prefs.edit().putLong("TipDialogShownTime" + "release_notes_1", 0).apply();
        start(null);
        assertEquals(tip, ShadowDialog.getLatestDialog());
    }

    @Test
    public void gameTypeChoiceChangesRulesTextAndPref() {
        MainActivity activity = start(null);
        ((Spinner) activity.findViewById(R.id.main_game_variation_spinner)).setSelection(2);
        // The selection reaches its listener through the main looper, so the looper is idled
        // before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 is SUICIDE_SPADES, and the rules text below changes with it.
        assertEquals("SUICIDE_SPADES", prefs.getString("gameType", null));
        assertEquals(activity.getString(R.string.rules_explanation_suicide), text(activity, R.id.main_info));
    }

    @Test
    public void computerLevelChoiceIsSaved() {
        MainActivity activity = start(null);
        ((Spinner) activity.findViewById(R.id.main_computer_level_spinner)).setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 4 stores one level for all four entries of the comma-separated list.
        assertEquals("5,5,5,5", prefs.getString("playerComputerLevels", null));
    }

    @Test
    public void customRuleIsSavedAndOfferedAmongGameTypes() {
        // With the CUSTOM type the save-rules button is usable; for the default type it is hidden.
        prefs.edit().putString("gameType", "CUSTOM").commit();
        MainActivity activity = start(null);
        activity.findViewById(R.id.main_save_rules).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.save_custom_game_rules_dialog_edit_text_one)).setText("House rules");
        save.findViewById(R.id.save_custom_game_rules_dialog_save_button).performClick();

        assertEquals("CUSTOM_1", prefs.getString("gameType", null));
        Spinner gameTypes = activity.findViewById(R.id.main_game_variation_spinner);
        // The saved name becomes the spinner's selected entry, next to the built-in games.
        assertEquals("House rules", gameTypes.getItemAtPosition(gameTypes.getSelectedItemPosition()));
    }

    @Test
    public void badDeepLinkShowsTheMessageDialog() {
        // A deal link whose s value is not a number.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cardgame.example/spades/deal/sequence?s=abc"));
        MainActivity activity = start(link);
        assertTrue(dialogSaying(activity.getString(R.string.generic_error_message)).isShowing());
        // The failed parse leaves dealSequenceId unset.
        assertEquals(null, activity.dealSequenceId);
    }
}
