/*
 * Runs the game's main menu screen from a MainScreenConfig supplied by the subclass constructor.
 * onCreate wires the buttons, title and info visibility, and refreshMainView redraws the sections
 * that depend on preferences, saved game and sign-in. refreshMainView runs on resume, on each
 * sign-in change and when ads are removed. onStart and connection changes map Play Services
 * availability and sign-in to a SignInState, which hides the loading overlay or schedules it to
 * appear. A deal sequence id taken from the launching or a later intent starts the game activity
 * directly. Otherwise release notes are offered.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialogs.MessageDialog;
import com.briteren.android.spades.IndividualStatisticsActivity;
import com.briteren.android.spades.MainActivity;
import com.briteren.android.spades.PartnershipStatisticsActivity;
import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

import analytics.Analytics;
import app.settings.GamePreferences;
import callbacks.ConsentCallback;
import androidx.appcompat.app.AlertDialog;
import loading.LoadingOverlay;
import menu.CommonMenuHandler;
import logging.Logger;
import playservices.ServicesAvailability;
import prompts.TipPrompts;
import cards.game.state.GameStateChecks;
import spades.ai.GameType;

/** Abstracted base class for game specific main activity */
public abstract class MainActivity2 extends PlayServicesActivity {
    public static final int DEFAULT_STATE = 0;
    // Optional deal sequence deep linking
    public Long dealSequenceId;
    /**
     * Built with this activity; updateServicesState reads its activity field back and casts it to
     * MainActivity2, so it must stay bound to an instance of this class.
     */
    public final LoadingOverlay loadingHandler = new LoadingOverlay(this);
    /**
     * Supplies the game and settings activity classes, side images, the byline and info flags, and
     * the computer-level and game-type prompts; computerLevels may be null, gameTypes must not be.
     */
    public final MainScreenConfig config;

    public MainActivity2(MainScreenConfig config) {
        this.config = config;
    }

    public static boolean isAdFree() {
        // A null value here counts as not ad-free, so the REMOVE_ADS ad choice alone decides until
        // a value is set.
        Boolean adFree =
            SpadesApplication.instance.adsHelper.adFreeData.getValue();
        return (adFree != null && adFree) ||
            SpadesApplication.appComponent.getAdChoice() == AdType.REMOVE_ADS;
    }

    /// Loads any deal sequence passed in the intent.
    @Override
    public final void onPlayServicesReady() {
        loadDealSequenceFromIntent();
    }

    @Override
    public final void onPlayServicesConnectionStateChange() {
        // Logged in and logged out both end up hiding the loading overlay; the refresh then
        // recomputes the menu and main sections for the new sign-in state.
        super.onPlayServicesConnectionStateChange();
        if(isSignedIn()) {
            updateServicesState(SignInState.PLAY_SERVICES_LOGGED_IN);
        } else {
            updateServicesState(SignInState.PLAY_SERVICES_LOGGED_OUT);
        }
        refreshMainView();
    }

    @Override
    public final void setAdsRemoved(final boolean adsRemoved) {
        super.setAdsRemoved(adsRemoved);
        // Refreshing rebuilds the options menu, so the remove-ads and consent items pick up the
        // new ad state.
        refreshMainView();
    }

    public final void startGameFromSequence() {
        // The deal sequence extra is added only when an id is set, so with no id the game activity
        // starts without it; NEW_TASK with CLEAR_TOP brings an existing game activity forward and
        // drops activities above it.
        Intent intent = new Intent(this, config.gameActivity);
        if(dealSequenceId != null) {
            intent.putExtra("ARG_DEAL_SEQUENCE_ID", dealSequenceId);
        }
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public final void loadDealSequenceFromIntent() {
        //now get the intent
        Intent intent = getIntent();
        // Only a data URI is checked; an intent without data, or no intent at all, leaves no
        // sequence id.
        boolean hasExtra = intent != null && intent.getData() != null;
        if(hasExtra) {
            try {
                Uri intentData = intent.getData();
                String sequenceIntent = intentData.getQueryParameter("s");
                // Reads the "s" query parameter, e.g. "?s=42" gives 42; a missing parameter passes
                // null and throws NumberFormatException, as does a non-numeric value, and both
                // paths show the error dialog and clear the id.
                dealSequenceId = Long.parseLong(sequenceIntent);
            } catch(Exception ex) {
                (new MessageDialog(this)).show();
                dealSequenceId = null;
            }
        } else {
            dealSequenceId = null;
        }
        // With an id, the event is logged, the saved game cleared and the game launched; with
        // none, the release-notes tip is shown instead.
        if(dealSequenceId != null) {
            Analytics.getInstance().logEvent("load_deal_sequence");
            SpadesApplication.appComponent.clearSavedGame();
            startGameFromSequence();
        } else {
            TipPrompts.show(this, getString(R.string.tip_prompt_release_notes_version),
                R.string.tip_prompt_release_notes_title,
                R.string.tip_prompt_release_notes);
        }
    }

    public final void updateServicesState(SignInState state) {
        // Show the loading indicator until we know if we are signed in
        switch(state) {
            // Every state except CONNECTING just hides the overlay.
            case PLAY_SERVICES_NOT_AVAILABLE:
                loadingHandler.hide();
                break;
            case PLAY_SERVICES_LOGGED_OUT:
                loadingHandler.hide();
                break;
            case PLAY_SERVICES_CONNECTING:
                // The guard stops repeated CONNECTING calls from queuing more than one show:
                // pendingShow marks a show already scheduled and showing marks one already on
                // screen.
                if(!loadingHandler.showing && loadingHandler.pendingShow == null) {
                    Runnable showTask = loadingHandler::show;
                    loadingHandler.pendingShow = showTask;
                    ((Handler) loadingHandler.handler).postDelayed(showTask, 200L);
                    MainActivity2 activity = (MainActivity2) loadingHandler.activity;
                    // Both the main content and the loading overlay view are set GONE at once,
                    // before the delayed show runs.
                    activity.findViewById(R.id.main).setVisibility(View.GONE);
                    activity.findViewById(R.id.loading_overlay).setVisibility(View.GONE);
                }
                break;
            case PLAY_SERVICES_LOGGED_IN:
                loadingHandler.hide();
                break;
        }
    }

    /// Refresh the main menu after play services are detected
    public final void refreshMainView() {
        // Makes the system call onCreateOptionsMenu again, so ad item visibility is recomputed
        // from current state.
        invalidateOptionsMenu();

        // Summaries for the computer levels and the game type
        // The computer-level summary is optional and is skipped when null; the game type's is
        // always used. If the levels preference is unset, "3,3,3,3" is the default.
        if(config.computerLevels != null) {
            // The levels string read here falls back to "3,3,3,3" when the preference is unset.
            config.computerLevels.onPrompt(this,
                SpadesApplication.appComponent.prefs.getString("playerComputerLevels", "3,3,3,3"));
        }
        config.gameTypes.onPrompt(this,
            ((GamePreferences) SpadesApplication.appComponent).getGameType().toString());

        // Set images for left and right
        ((ImageView)findViewById(R.id.main_left_drawable)).setImageResource(config.leftImage);
        ((ImageView)findViewById(R.id.main_right_drawable)).setImageResource(config.rightImage);
        // The more-games section is made visible on every refresh.
        findViewById(R.id.main_more_games_section).setVisibility(View.VISIBLE);

        // Show continue button only if a saved game exists
        boolean hasSavedGame = PreferenceManager.getDefaultSharedPreferences(SpadesApplication.getAppContext())
            .getString("gameJson", null) != null;
        // Any stored "gameJson" value, even an empty string, counts as a saved game; only its
        // absence hides the button and its spacer.
        findViewById(R.id.main_continue_game_button).setVisibility(hasSavedGame ? View.VISIBLE : View.GONE);
        findViewById(R.id.main_continue_game_button_space).setVisibility(hasSavedGame ? View.VISIBLE : View.GONE);

        // Show custom rules selector only if game type supports it
        boolean showSaveRules = GameStateChecks.isCustomGameType(
                ((GamePreferences)SpadesApplication.appComponent).getGameType());
        findViewById(R.id.main_save_rules).setVisibility(showSaveRules ? View.VISIBLE : View.GONE);
        // The click listener is attached only when the rules button is visible.
        if(showSaveRules) {
            findViewById(R.id.main_save_rules).setOnClickListener(
                new MenuClickListener(this, 0));
        }

        // showInfo also controls the visibility of main_info in onCreate. The map must hold an
        // entry for every game type, since unboxing a null Integer throws NullPointerException.
        if(config.showInfo) {
            GameType gameType = GamePreferences.getInstance().getGameType();
            // The map value is cast to Integer and then unboxed into a string resource id for the
            // info text.
            int resourceId =
                (Integer) MainActivity.RULES_EXPLANATIONS.get(gameType);
            ((TextView)findViewById(R.id.main_info)).setText(resourceId);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The main_activity layout is set first so setupContentLayout can place R.layout.main into
        // it; every findViewById below depends on both having run.
        setContentView(R.layout.main_activity);

        setupContentLayout(R.layout.main, false);

        View continueButton = findViewById(R.id.main_continue_game_button);
        // The integer passed to MenuClickListener selects the action: 2 for continue, 1 for new
        // game, and refreshMainView uses 0 for saving rules.
        continueButton.setOnClickListener(new MenuClickListener(this, 2));

        View newGameButton = findViewById(R.id.main_new_game_button);
        newGameButton.setOnClickListener(new MenuClickListener(this, 1));

        TextView titleCaption = (TextView)findViewById(R.id.main_title1);
        boolean showByline = config.showByline;
        String titleString = getString(R.string.app_name);
        // With the byline flag the app name is formatted into the byline string, otherwise it is
        // shown alone.
        titleCaption.setText(showByline ?
            getString(R.string.main_title_by_briteren, titleString) : titleString);

        if(config.computerLevels != null) {
            config.computerLevels.onDismissed(this);
        }
        config.gameTypes.onDismissed(this);

        // Show or hide informational text
        final boolean showInfo = config.showInfo;
        // Only visibility is set here; the info text itself is filled in by refreshMainView.
        findViewById(R.id.main_info).setVisibility(showInfo ? View.VISIBLE: View.GONE);
        findViewById(R.id.main_info_space).setVisibility(showInfo ? View.VISIBLE: View.GONE);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity, menu);
        // Called after inflation, so the superclass sees the items already inflated.
        super.onCreateOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_remove_ads);
        if(item != null) {
            // Remove-ads is hidden for ad-free users and whenever the services status is anything
            // but 0.
            boolean hideRemoveAds = isAdFree() ||
                ServicesAvailability.INSTANCE.getStatus(SpadesApplication.getAppContext()) != 0;
            item.setVisible(!hideRemoveAds);
        }

        item = menu.findItem(R.id.action_ad_consent);
        if (item != null) {
            // Consent is offered only to users who still see ads and whose consent state is
            // OBTAINED.
            item.setVisible(!isAdFree() &&
                (SpadesApplication.appComponent.getAdConsent() == EntitlementState.OBTAINED));
        }
        return true;
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because loadDealSequenceFromIntent reads getIntent and would
        // otherwise see the old intent.
        setIntent(intent);
        loadDealSequenceFromIntent();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean handled = false;
        if (item.getItemId() == R.id.action_statistics) {
            Analytics.getInstance().logMenuEvent("menu_statistics");
            SpadesApplication app = SpadesApplication.instance;
            // Bag-enabled settings open partnership statistics; otherwise individual statistics
            // open.
            Class<?> clazz = GamePreferences.getInstance().loadSettings().enableBags ?
                PartnershipStatisticsActivity.class : IndividualStatisticsActivity.class;
            startActivity(new Intent(app, clazz));
            handled = true;
        } else if(item.getItemId() == R.id.action_remove_ads) {
            SpadesApplication.instance.adsHelper.purchaseRemoveAds(this);
            handled = true;
        } else if(item.getItemId() == R.id.action_ad_consent) {
            SpadesApplication.instance.cacheManager.showConsentForm(this,
                new ConsentCallback(1));
            handled = true;
        } else if(new CommonMenuHandler(this,
            config.settingsActivity).handleMenuItem(this, item)) {
            handled = true;
        } else if (item.getItemId() == R.id.action_reset) {
            Analytics.getInstance().logMenuEvent("menu_reset");
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(
                R.string.main_dialog_reset_title);
            alertDialogBuilder.setMessage(
                R.string.main_dialog_reset_message);
            // The reset dialog cannot be dismissed by back or an outside tap, so one of its two
            // buttons must be chosen.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(
                    R.string.main_dialog_reset_yes,
                    new SettingsDialogClickListener(this, 1));
            alertDialogBuilder.setNegativeButton(
                    R.string.main_dialog_reset_no,
                    new NeutralDialogClickListener(1));
            // Show it
            alertDialogBuilder.create().show();
            handled = true;
        }

        if(!handled) {
            // Items none of the branches claimed go to the superclass.
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The long-click listener on the title is set again on each resume.
        refreshMainView();

        ((TextView)findViewById(R.id.main_title1)).setOnLongClickListener(
            new LongClickCheatListener(this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        if(isPlayServicesAvailable()) {
            // Signed in hides the overlay at once; not yet signed in schedules the delayed overlay
            // as CONNECTING.
            SignInState state = isSignedIn() ?
                SignInState.PLAY_SERVICES_LOGGED_IN :
                SignInState.PLAY_SERVICES_CONNECTING;
            updateServicesState(state);
        } else {
            updateServicesState(SignInState.PLAY_SERVICES_NOT_AVAILABLE);
        }
    }

    @Override
    public final String logTag() {
        return "MainActivity: ";
    }
}
