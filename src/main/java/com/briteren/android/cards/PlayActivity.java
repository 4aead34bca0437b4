/*
 * Hosts the card game screen: on first creation it puts a game fragment into the content
 * container, passing along an optional deal sequence id from the launching intent, then keeps
 * whatever fragment fills that container as contentFragment. It records the deck choice, player
 * names and hand display so recreateIfSettingsChanged can rebuild the screen when any of them
 * later differs. The options menu shows hint and undo items according to preferences, confirms
 * before a new game, opens a statistics screen and closes the activity on back, home or exit.
 */
package com.briteren.android.cards;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.PlayServicesActivity;

import com.briteren.android.cards.preferences.MainPreferencesActivity;
import com.briteren.android.spades.IndividualStatisticsActivity;
import com.briteren.android.spades.PartnershipStatisticsActivity;
import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

import analytics.Analytics;

import app.settings.GamePreferences;
import app.settings.SpadesGameFragment;

import menu.CommonMenuHandler;
import prompts.TipPrompts;

import app.cards.CardGameFragment;
import app.cards.PackingMode;

import java.util.ArrayList;

public class PlayActivity extends PlayServicesActivity {
    public static final int NO_VALUE = 0;
    public CardGameFragment contentFragment;
    public int lastSettingValue;
    public ArrayList lastListSetting;
    public PackingMode lastFlagSetting;
    public Long dealSequenceId;

    @Override
    public final String logTag() {
        return "PlayActivity";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar_activity);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        adjustToolbarHeight(toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adsAllowed = true;

        Intent intent = getIntent();
        // The id is read only when the key is present, so an intent without it leaves
        // dealSequenceId null instead of getLong's default of 0.
        if (intent == null || intent.getExtras() == null || !intent.getExtras().containsKey("ARG_DEAL_SEQUENCE_ID")) {
            dealSequenceId = null;
        } else {
            dealSequenceId = intent.getExtras().getLong("ARG_DEAL_SEQUENCE_ID");
        }

        getSupportActionBar().show();

        // After a restore the fragment manager brings back the existing fragment itself, so adding
        // one here only on first creation avoids a second game fragment.
        if (savedInstanceState == null) {
            Fragment fragment = new SpadesGameFragment();
            Bundle args = new Bundle();
            args.putInt("layoutId", R.layout.table_layout_double_row_hand);
            fragment.setArguments(args);
            if (dealSequenceId != null) {
                // The id goes into the same Bundle already set as arguments, so the fragment sees
                // it next to layoutId.
                fragment.getArguments().putLong("ARG_DEAL_SEQUENCE_ID", dealSequenceId);
            }

            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.content_container, fragment, null).commitAllowingStateLoss();
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Running the pending transaction now is what lets findFragmentById below return the
            // new fragment rather than null.
            fragmentManager.executePendingTransactions();
        }

        // Both the new-game dialog and isDisplayPaused dereference this field, so it must be set
        // before either can run.
        contentFragment = (CardGameFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);

        showGamesMenuWhenSignedOut = true;

        TipPrompts.show(this,
                getString(R.string.tip_prompt_release_notes_version),
                R.string.tip_prompt_release_notes_title,
                R.string.tip_prompt_release_notes);

        // These three values are the baseline that recreateIfSettingsChanged compares against;
        // recreate() runs onCreate again and so takes a fresh baseline.
        lastSettingValue = SpadesApplication.appComponent.getDeckChoice();
        lastListSetting = SpadesApplication.appComponent.getPlayerNames();
        lastFlagSetting = SpadesApplication.appComponent.getHandDisplay();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.play_activity, menu);

        MenuItem item = menu.findItem(R.id.action_hint);
        // Both items stay visible when the preference was never stored, because the default passed
        // is true.
        item.setVisible(SpadesApplication.appComponent.prefs.getBoolean("showHintMenuItem", true));
        item = menu.findItem(R.id.action_undo);
        item.setVisible(SpadesApplication.appComponent.prefs.getBoolean("showUndoMenuItem", true));

        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes the activity directly and returns true, so the default back handling
                // never runs.
                finish();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (new CommonMenuHandler(this, MainPreferencesActivity.class).handleMenuItem(this, menuItem)) {
            return true;
        }

        int id = menuItem.getItemId();

        if (id == R.id.action_new_game) {
            Analytics.getInstance().logEvent("menu_new_game");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Cancelable is false on both the builder and the created dialog, so only Yes, which
            // starts a new game in contentFragment, or No closes it.
            builder.setTitle(R.string.prompt_new_game_title)
                    .setMessage(R.string.prompt_new_game_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.generic_yes, (dialog, which) -> contentFragment.newGame())
                    .setNegativeButton(R.string.generic_no, (dialog, which) -> {
                        // do nothing
                    });
            Dialog alert = builder.create();
            alert.setCancelable(false);
            alert.show();
            return true;
        }

        if (id == android.R.id.home) {
            Analytics.getInstance().logEvent("menu_home");
            finish();
            return true;
        }

        if (id == R.id.action_play_exit) {
            Analytics.getInstance().logEvent("menu_exit");
            finish();
            return true;
        }

        if (id == R.id.action_statistics) {
            Analytics.getInstance().logEvent("menu_statistics");
            SpadesApplication application = SpadesApplication.instance;
            Class<?> activityClass = PartnershipStatisticsActivity.class;
            // Partnership statistics are shown when bags are enabled in the saved game settings;
            // otherwise the individual statistics screen opens.
            if (!GamePreferences.getInstance().loadSettings().enableBags) {
                activityClass = IndividualStatisticsActivity.class;
            }
            Intent i = new Intent(application, activityClass);
            startActivity(i);

            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Rebuilding the menu on each resume runs onCreateOptionsMenu again, so hint and undo
        // visibility follows preferences changed while another screen was in front.
        invalidateOptionsMenu();
    }

    /** A hint is ready: its request no longer holds the progress spinner. */
    public final void onHintComputed(long requestId) {
        releasePendingId(requestId);
    }

    /** Computer moves are shown only while the game screen is in front. */
    public final boolean isDisplayPaused() {
        // Throws if contentFragment is null, which onCreate rules out only when the container
        // holds a fragment.
        return !contentFragment.isResumed();
    }

    @Override
    public final void recreateIfSettingsChanged() {
        super.recreateIfSettingsChanged();

        int currentSettingValue = SpadesApplication.appComponent.getDeckChoice();
        ArrayList currentListSetting = SpadesApplication.appComponent.getPlayerNames();
        PackingMode currentFlagSetting = SpadesApplication.appComponent.getHandDisplay();
        // Player names are compared element by element with equals, the deck choice and hand
        // display by value or identity; a difference in any one of the three recreates the
        // activity.
        if ((currentSettingValue != lastSettingValue) || (!currentListSetting.equals(lastListSetting)) || (currentFlagSetting != lastFlagSetting)) {
            recreate();
        }
    }
}
