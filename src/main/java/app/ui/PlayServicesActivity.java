/*
 * Provides a base activity that applies the stored color theme, background, screen orientation and
 * immersive mode, and connects to Google Play Games for achievements and leaderboards. Sign-in
 * runs silently on every resume, or explicitly through request code 9001. Either outcome ends in
 * onPlayServicesConnected or onPlayServicesDisconnected, which set or clear the two games clients
 * that isSignedIn checks, then rebuild the options menu. Settings captured in onCreate are
 * compared again on each resume: a changed theme, background or deck back recreates the activity,
 * and a changed ad choice rebuilds the ad manager. The sound player's media player lives only
 * between onStart and onStop.
 */
package app.ui;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.Executor;

import analytics.Analytics;
import app.cards2.Direction;
import cards.game.state.GameEndMode;
import imaging.BitmapSizing;
import logging.Logger;
import app.settings.EnumResolver;
import app.settings.GamePreferences;
import requests.RequestIdTracker;
import resolvers.OptionResolverSwitch;
import spades.ai.ScoreAdjustment;
import spades.ai.SpadesBreakRule;
import spades.ai.SandbagPenalty;
import spades.ai.OpeningLeadRule;
import spades.ai.MinimumBidRule;
import spades.ai.WinningScoreRule;
import spades.ai.NilCardRule;
import spades.ai.NilRule;
import spades.ai.SpadesAiOptions;
import spades.ai.BagPenalty;
import spades.ai.TenBonusRule;
import spades.ai.DeckVariant;

/**
 * Most sign-in and lifecycle handlers are final. onCreate, onStart, onResume, the menu handlers,
 * logTag, setAdsRemoved and recreateIfSettingsChanged can be overridden by subclasses.
 */
public abstract class PlayServicesActivity extends AppCompatActivity {

    public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(PlayServicesActivity.class);
    /**
     * Set by onCreateOptionsMenu and null until the menu is first created.
     */
    public Menu menu;
    public InterstitialAdManager adManager;
    public SoundPlayer soundPlayer;
    public RequestIdTracker requestIdTracker;
    public GoogleSignInClient signInClient;
    /**
     * This client and leaderboardsClient are set together in onPlayServicesConnected and cleared
     * together in onPlayServicesDisconnected; both must be non-null for isSignedIn to return true.
     */
    public AchievementsClient achievementsClient;
    public LeaderboardsClient leaderboardsClient;
    /**
     * When true, the achievements and leaderboards items stay visible while signed out, and
     * tapping them opens the offer-sign-in dialog instead.
     */
    public boolean showGamesMenuWhenSignedOut = true;
    /**
     * Set after super.onDestroy and read by isFinishingOrDestroyed.
     */
    public boolean destroyed = false;
    /**
     * Unless true, recreateIfSettingsChanged never creates or drops the ad manager.
     */
    public boolean adsAllowed = false;
    /**
     * Stays null until the first qualifying pass of recreateIfSettingsChanged, so that first pass
     * always counts as a change.
     */
    public AdType currentAdChoice = null;
    /**
     * This field, backgroundSource and deckBack are snapshots taken in onCreate;
     * recreateIfSettingsChanged compares them with the current preferences.
     */
    public ThemeColor themeColor = null;
    public BackgroundSource backgroundSource = null;
    public PlayerColor deckBack = null;

    /**
     * Needs both games clients and a cached account. After onPlayServicesDisconnected it returns
     * false even if the account is still cached.
     */
    public final boolean isSignedIn() {
        if (this.achievementsClient != null && this.leaderboardsClient != null) {
            GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this);
            if (googleSignInAccount != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The current layout must already contain my_toolbar and content_container. The toolbar is
     * resized before it becomes the action bar, and the content layout is inflated into and
     * attached to the container.
     */
    public final void setupContentLayout(int contentLayoutId, boolean showUpArrow) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        adjustToolbarHeight(toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showUpArrow);
        getLayoutInflater().inflate(contentLayoutId, (ViewGroup) findViewById(R.id.content_container));
    }

    /**
     * Empty hook for subclasses.
     */
    public void onPlayServicesReady() {
    }

    public final void onPlayServicesConnected(GoogleSignInAccount googleSignInAccount) {
        LOG.debug("onPlayServicesConnected -- google play apis");
        Logger.log(logTag(), "onPlayServicesConnected");
        // Checked before any client is built, so a null account never reaches the Games factory
        // calls.
        if (googleSignInAccount == null) {
            throw new NullPointerException("GoogleSignInAccount must not be null");
        }
        this.achievementsClient = Games.getAchievementsClient(this, googleSignInAccount);
        this.leaderboardsClient = Games.getLeaderboardsClient(this, googleSignInAccount);
        // The popup view is bound through a games client built from the cached last account, not
        // from the argument.
        googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this);
        View contentView = findViewById(android.R.id.content);
        Games.getGamesClient(this, googleSignInAccount).setViewForPopups(contentView);
        // Rebuilds the menu so the sign-in and sign-out items reflect the new clients.
        onPlayServicesConnectionStateChange();
    }

    public void onPlayServicesConnectionStateChange() {
        Logger.log(logTag(), "onPlayServicesConnectionStateChange");
        // invalidateOptionsMenu makes onCreateOptionsMenu run again, which re-evaluates every Play
        // item's visibility.
        invalidateOptionsMenu();
    }

    public final void onPlayServicesDisconnected() {
        LOG.debug("onPlayServicesDisconnected");
        Logger.log(logTag(), "onPlayServicesDisconnected");
        // Clearing either client is enough to make isSignedIn return false.
        this.achievementsClient = null;
        this.leaderboardsClient = null;
        onPlayServicesConnectionStateChange();
    }

    /**
     * true always stores REMOVE_ADS. false changes the choice only when it is currently
     * REMOVE_ADS, resetting it to INTERSTITIAL_WITH_AUDIO; any other choice is left as is. The ad
     * manager itself is rebuilt later, in recreateIfSettingsChanged.
     */
    public void setAdsRemoved(boolean removed) {
        if (removed) {
            AppPreferences preferences = SpadesApplication.appComponent;
            AdType adType = AdType.REMOVE_ADS;
            preferences.prefs.edit().putString("adChoice", adType.toString()).apply();
        } else if (SpadesApplication.appComponent.getAdChoice() == AdType.REMOVE_ADS) {
            AppPreferences preferences = SpadesApplication.appComponent;
            AdType adType = AdType.INTERSTITIAL_WITH_AUDIO;
            preferences.prefs.edit().putString("adChoice", adType.toString()).apply();
        }
    }

    /**
     * Builds a new client rather than reusing signInClient. The result comes back to
     * onActivityResult under the same request code, 9001.
     */
    public final void startSignIn() {
        GoogleSignInOptions options = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInClient client = GoogleSignIn.getClient(this, options);
        Intent intent = client.getSignInIntent();
        startActivityForResult(intent, 9001);
    }

    public final void applyImmersiveMode() {
        // Defaults to true when the preference has never been set.
        boolean isUseImmersiveMode = SpadesApplication.appComponent.prefs.getBoolean("immersiveMode", true);
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        // sticky immersive: hide status and navigation bars, lay out full screen
        int visibility = isUseImmersiveMode ? systemUiVisibility | 0x1606 : systemUiVisibility & ~0x1606;
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    @Override
    public final void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        Logger.log(logTag(), "onActivityResult requestCode " + requestCode + " responseCode " + responseCode);
        LOG.debug("onActivityResult requestCode {} responseCode {}", Integer.valueOf(requestCode), Integer.valueOf(responseCode));
        // Only the sign-in request code is handled; other results are just logged.
        if (requestCode == 9001) {
            // A null intent yields no account and an error status.
            GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            Status resultStatus = signInResult.getStatus();
            // A status code of zero or below counts as success, and the account is passed on.
            if (resultStatus.getStatusCode() <= 0) {
                onPlayServicesConnected(signInResult.getSignInAccount());
                return;
            }
            // On failure the clients are cleared before the dialog is shown.
            onPlayServicesDisconnected();
            String message = resultStatus.getStatusMessage();
            if (message == null || message.isEmpty()) {
                message = getString(R.string.play_services_sign_in_error);
            }
            Logger.log(logTag(), "onActivityResult error: " + message);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            // The message computed above goes only to the log; the dialog always shows the generic
            // sign-in error string.
            dialogBuilder.setMessage(getString(R.string.play_services_sign_in_error));
            dialogBuilder.setPositiveButton(android.R.string.ok, null);
            dialogBuilder.create().show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // These three snapshots are what recreateIfSettingsChanged later compares against.
        this.themeColor = SpadesApplication.appComponent.getColorTheme();
        this.backgroundSource = SpadesApplication.appComponent.getCustomBackground();
        this.deckBack = SpadesApplication.appComponent.getDeckBack();
        // Theme values not listed here fall back to AppTheme.
        switch (this.themeColor) {
            case DARK_BROWN_THEME:
                setTheme(R.style.DarkBrownAppTheme);
                break;
            case TEAL_THEME:
                setTheme(R.style.TealAppTheme);
                break;
            case INDIGO_THEME:
                setTheme(R.style.IndigoAppTheme);
                break;
            case BROWN_GREEN_THEME:
                setTheme(R.style.BrownGreenAppTheme);
                break;
            case BROWN_THEME:
                setTheme(R.style.BrownAppTheme);
                break;
            case BROWN_RED_THEME:
                setTheme(R.style.BrownRedAppTheme);
                break;
            case PURPLE_RED_THEME:
                setTheme(R.style.PurpleRedAppTheme);
                break;
            case PURPLE_THEME:
                setTheme(R.style.PurpleAppTheme);
                break;
            case BLUE_PURPLE_THEME:
                setTheme(R.style.BluePurpleAppTheme);
                break;
            case PURPLE_BLUE_THEME:
                setTheme(R.style.PurpleBlueAppTheme);
                break;
            case BLUE_THEME:
                setTheme(R.style.BlueAppTheme);
                break;
            case BLUE_GREEN_THEME:
                setTheme(R.style.BlueGreenAppTheme);
                break;
            default:
                setTheme(R.style.AppTheme);
                break;
        }
        // setTheme is called before super.onCreate so the chosen style is in place before the
        // window and its views are created.
        super.onCreate(bundle);
        Logger.log(logTag(), "onCreate");
        this.soundPlayer = new SoundPlayer(this);
        setVolumeControlStream(3);
        // This client is used for the silent sign-in in onResume and for sign-out; startSignIn
        // builds its own.
        this.signInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
        this.requestIdTracker = new RequestIdTracker(this);
        // Registers callback case 6 on the ad-free data, with this activity as its lifecycle
        // owner.
        SpadesApplication.instance.adsHelper.adFreeData.observe(this, new SignInCallbacks(this, 6));
        // Runs RemoveAdsCheck case 0 on the main looper about 300 ms after creation.
        new Handler(Looper.getMainLooper()).postDelayed(new RemoveAdsCheck(this, 0), 300L);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu optionsMenu) {
        this.menu = optionsMenu;

        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Dividing widthPixels by density gives the width in dp. For example, 1080 px at density
        // 3.0 is 360 dp.
        float density = getResources().getDisplayMetrics().density;
        float widthDp = (float) displayMetrics.widthPixels / density;
        // the wider the screen, the more icons are shown in the toolbar
        int maxIcons = widthDp < 360.0f ? 2 : widthDp < 440.0f ? 3 : widthDp < 520.0f ? 4 : widthDp < 600.0f ? 5 : 6;
        int iconCount = 0;
        // Only items that have an icon count toward the cap. Items past the cap keep their
        // declared show-as-action setting.
        for (int index = 0; index < optionsMenu.size(); index++) {
            if (iconCount < maxIcons) {
                MenuItem item = optionsMenu.getItem(index);
                if (item.getIcon() != null) {
                    item.setShowAsAction(2);
                    iconCount++;
                }
            }
        }
        // Sign-in is shown only while signed out and sign-out only while signed in. Achievements
        // and leaderboards also show while signed out when showGamesMenuWhenSignedOut is set. If
        // Play Services is unavailable, all four items are hidden.
        boolean isSignedIn = isSignedIn();
        if (this.menu != null) {
            boolean isPlayServicesAvailable = isPlayServicesAvailable();
            if (this.menu.findItem(R.id.action_sign_in) != null) {
                this.menu.findItem(R.id.action_sign_in).setVisible(isPlayServicesAvailable && !isSignedIn);
            }
            if (this.menu.findItem(R.id.action_sign_out) != null) {
                this.menu.findItem(R.id.action_sign_out).setVisible(isPlayServicesAvailable && isSignedIn);
            }
            if (this.menu.findItem(R.id.action_achievements) != null) {
                this.menu.findItem(R.id.action_achievements).setVisible(isPlayServicesAvailable && (isSignedIn || this.showGamesMenuWhenSignedOut));
            }
            if (this.menu.findItem(R.id.action_leaderboards) != null) {
                this.menu.findItem(R.id.action_leaderboards).setVisible(isPlayServicesAvailable && (isSignedIn || this.showGamesMenuWhenSignedOut));
            }
        }
        // Returning true lets the menu be displayed.
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LOG.debug("onDestroy");
        this.destroyed = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_sign_in) {
            Analytics.getInstance().logMenuEvent("menu_play_services_sign_in");
            startSignIn();
            return true;
        } else if (menuItem.getItemId() == R.id.action_sign_out) {
            Analytics.getInstance().logMenuEvent("menu_play_services_sign_out");
            LOG.debug("playServicesSignOut");
            Logger.log(logTag(), "playServicesSignOut");
            // Without this guard, signing out while signed out would still run the sign-out task
            // and its callback.
            if (!isSignedIn()) {
                LOG.debug("signOut called, but not signed in");
                return true;
            }
            // The completion listener is registered with this activity, so it is tied to the
            // activity's lifecycle.
            Task signOutTask = this.signInClient.signOut();
            SignInCallbacks onSignOutComplete = new SignInCallbacks(this, 5);
            // Callback case 5 runs on the main thread once sign-out completes.
            signOutTask.addOnCompleteListener(this, onSignOutComplete);
            return true;
        } else if (menuItem.getItemId() == R.id.action_achievements) {
            Analytics.getInstance().logMenuEvent("menu_play_services_achievements");
            // isSignedIn guarantees achievementsClient is non-null before it is used.
            if (isSignedIn()) {
                LOG.debug("doShowAchievements");
                Task intentTask = this.achievementsClient.getAchievementsIntent();
                SignInCallbacks onSuccess = new SignInCallbacks(this, 2);
                Executor mainExecutor = TaskExecutors.MAIN_THREAD;
                intentTask.addOnSuccessListener(mainExecutor, onSuccess);
                // The failure case (3) is also delivered on the main thread.
                intentTask.addOnFailureListener(mainExecutor, new SignInCallbacks(this, 3));
                return true;
            }
            showOfferSignInDialog();
            return true;
        } else if (menuItem.getItemId() != R.id.action_leaderboards) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            Analytics.getInstance().logMenuEvent("menu_play_services_leaderboards");
            if (isSignedIn()) {
                // Same pattern as achievements, using callback cases 7 and 8 and the leaderboards
                // client that isSignedIn has just checked.
                Task intentTask = this.leaderboardsClient.getAllLeaderboardsIntent();
                SignInCallbacks onSuccess = new SignInCallbacks(this, 7);
                Executor mainExecutor = TaskExecutors.MAIN_THREAD;
                intentTask.addOnSuccessListener(mainExecutor, onSuccess);
                intentTask.addOnFailureListener(mainExecutor, new SignInCallbacks(this, 8));
            } else {
                showOfferSignInDialog();
            }
            return true;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger.log(logTag(), "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(logTag(), "onResume");
        // onResume does three things in order: it logs the current preference values, starts a
        // silent sign-in, then applies window settings and the custom background.
        GamePreferences prefs = (GamePreferences) SpadesApplication.appComponent;
        Logger.setValue((GameEndMode) prefs.getEnumPreference("gameOverChoice", prefs.game.gameEndMode, new EnumParser(9)), "gameOverChoice");
        // The stored string is parsed and turned back into text. A non-numeric stored value makes
        // parseInt throw here, ending onResume before sign-in runs; the same applies on the next
        // two lines and to gameOverPointsMin.
        Logger.setValue(Integer.toString(Integer.parseInt(prefs.prefs.getString("handsToGameOver", Integer.toString(prefs.game.numberOfHands)))), "handsToGameOver");
        Logger.setValue(Integer.toString(Integer.parseInt(prefs.prefs.getString("pointsToGameOver", Integer.toString(prefs.game.winningPoints)))), "pointsToGameOver");
        // Logged as the raw stored string, with no parsing.
        Logger.setValue(prefs.prefs.getString("playerComputerLevels", "3,3,3,3"), "playerComputerLevels");
        Logger.setValue(prefs.getAdChoice(), "adChoice");
        Logger.setValue((DisplayMode) prefs.getEnumPreference("viewHandsType", AppPreferences.DEFAULT_VIEW_HANDS, new OptionResolverSwitch(28)), "viewHandsType");
        Logger.setValue(prefs.getAdConsent(), "adConsentType");
        Logger.setValue(prefs.getScaledPref(0.4, "animationSpeedValue"), "animationSpeedValue");
        Logger.setValue(prefs.getBiddingHints(), "biddingHintsType");
        Logger.setFlag("clickToDismissTrick", prefs.prefs.getBoolean("clickToDismissTrick", false));
        Logger.setFlag("computerAlwaysAcceptsClaims", prefs.prefs.getBoolean("computerAlwaysAcceptsClaims", false));
        Logger.setFlag("computerCanClaim", prefs.prefs.getBoolean("computerCanClaim", true));
        Logger.setFlag("computerClaimsOnFirstTrick", prefs.prefs.getBoolean("computerClaimsOnFirstTrick", false));
        Logger.setValue(Integer.toString(prefs.getDeckChoice()), "deckChoice");
        Logger.setValue(prefs.getHandDisplay(), "handDisplay");
        Logger.setFlag("immersiveMode", prefs.prefs.getBoolean("immersiveMode", true));
        Logger.setFlag("alwaysAcceptClaims", prefs.prefs.getBoolean("alwaysAcceptClaims", false));
        Logger.setValue(prefs.getPlayHints(), "playHintsType");
        Logger.setValue(prefs.getScreenOrientation(), "screenOrientation");
        Logger.setValue(prefs.getSelectCardMethod(), "selectCardMethod");
        Logger.setValue(prefs.getColorTheme(), "colorThemeType");
        Logger.setValue(prefs.getCustomBackground(), "customBackgroundType");
        Logger.setValue(prefs.getDeckBack(), "deckBackType");
        Logger.setValue(prefs.getPlayReviewMovement(), "playReviewMovementType");
        Logger.setFlag("playReviewShowAllHands", prefs.prefs.getBoolean("playReviewShowAllHands", true));
        Logger.setFlag("showHintMenuItem", prefs.prefs.getBoolean("showHintMenuItem", true));
        Logger.setFlag("showHandOver", prefs.prefs.getBoolean("showHandOver", true));
        Logger.setFlag("showUndoMenuItem", prefs.prefs.getBoolean("showUndoMenuItem", true));
        Logger.setValue(prefs.getHighlightPlayableCards(), "highlightPlayableCards");
        Logger.setValue(prefs.getRankSortType(), "rankSortType");
        Logger.setValue(prefs.getSuitSortType(), "suitSortType");
        Logger.setValue(prefs.getTrumpLocationType(), "trumpLocationType");
        Logger.setFlag("handSortingAlternateRedAndBlackSuits", prefs.prefs.getBoolean("handSortingAlternateRedAndBlackSuits", false));
        Logger.setFlag("soundEffects", prefs.prefs.getBoolean("soundEffects", true));
        Logger.setFlag("customDealSequence", prefs.prefs.getBoolean("customDealSequence", false));
        Logger.setValue(prefs.getAutoPlayChoice(), "autoPlayChoice");
        Logger.setValue((Direction) prefs.getEnumPreference("playAsDirectionType", AppPreferences.DEFAULT_PLAY_AS_DIRECTION, new EnumParser(0)), "playAsDirectionType");
        Logger.setValue(prefs.getAiSettings(), "customComputerAi");
        // Fields of the default rule options supply the fallback for every rule preference below
        // that has never been stored.
        SpadesAiOptions defaultOptions = GamePreferences.defaultSettings;
        boolean gameOverAtPointsDefault = defaultOptions.isGameOverAtPoints();
        Logger.setFlag("gameOverAtPoints", prefs.prefs.getBoolean("gameOverAtPoints", gameOverAtPointsDefault));
        Logger.setValue(Integer.toString(Integer.parseInt(prefs.prefs.getString("gameOverPointsMin", Integer.toString(defaultOptions.losingPoints)))), "gameOverPointsMin");
        Logger.setValue(prefs.getGameType(), "gameType");
        Logger.setValue(prefs.getBiddingStyle(), "biddingStyleType");
        Logger.setFlag("partnership", prefs.isPartnership());
        Logger.setValue((ScoreAdjustment) prefs.getEnumPreference("bagValueChoice", defaultOptions.tenBagAdjust, new EnumResolver(2)), "bagValueChoice");
        Logger.setValue((SpadesBreakRule) prefs.getEnumPreference("blindNilChoice", defaultOptions.bagRule, new EnumResolver(1)), "blindNilChoice");
        Logger.setFlag("canTrumpFirstTrick", prefs.prefs.getBoolean("canTrumpFirstTrick", defaultOptions.ying));
        Logger.setFlag("confirmBids", prefs.prefs.getBoolean("confirmBids", false));
        Logger.setValue((MinimumBidRule) prefs.getEnumPreference("minimumBidChoice", defaultOptions.minimumBidRule, new EnumParser(29)), "minimumBidChoice");
        Logger.setValue((TenBonusRule) prefs.getEnumPreference("tenForTwoHundredType", defaultOptions.tenBonusRuleSetting, new EnumResolver(0)), "tenForTwoHundredType");
        Logger.setValue((OpeningLeadRule) prefs.getEnumPreference("initialLeadChoice", defaultOptions.leadRule, new EnumParser(21)), "initialLeadChoice");
        Logger.setFlag("mustBeat", prefs.prefs.getBoolean("mustBeat", defaultOptions.showTricks));
        Logger.setValue((WinningScoreRule) prefs.getEnumPreference("nilBlindNilBonusChoice", defaultOptions.scoreTarget, new EnumParser(28)), "nilBlindNilBonusChoice");
        Logger.setValue((NilCardRule) prefs.getEnumPreference("nilPassingChoice", defaultOptions.blindNilMode, new EnumParser(26)), "nilPassingChoice");
        Logger.setFlag("spadesCanBeLeadAnytime", prefs.prefs.getBoolean("spadesCanBeLeadAnytime", defaultOptions.pa));
        Logger.setValue((BagPenalty) prefs.getEnumPreference("tenBagPenaltyChoice", defaultOptions.fiveBagsPenalty, new EnumParser(24)), "tenBagPenaltyChoice");
        Logger.setValue((SandbagPenalty) prefs.getEnumPreference("failedBidPenaltyType", defaultOptions.undertrickPenalty, new EnumParser(22)), "failedBidPenaltyType");
        Logger.setValue((DeckVariant) prefs.getEnumPreference("trumpVariationType", defaultOptions.deckVariant, new EnumParser(23)), "trumpVariationType");
        Logger.setValue((NilRule) prefs.getEnumPreference("nilZeroBiddingType", defaultOptions.nilZeroRule, new EnumParser(27)), "nilZeroBiddingType");
        LOG.debug("signInSilently");
        // Stays null unless decoding completes, so an IOException leaves the background view
        // holding no image.
        BitmapDrawable drawable = null;
        // Callback case 4 receives the silent sign-in outcome on the main thread on every resume.
        this.signInClient.silentSignIn().addOnCompleteListener(this, new SignInCallbacks(this, 4));
        // Runs on every resume, so changes to the immersive preference take effect when returning
        // from another screen.
        applyImmersiveMode();
        AppPreferences appPreferences = SpadesApplication.appComponent;
        // The stored orientation choice is mapped through ORIENTATION_DEFAULTS to the value passed
        // to setRequestedOrientation.
        setRequestedOrientation((Integer) AppPreferences.ORIENTATION_DEFAULTS.get(appPreferences.getScreenOrientation()));
        // Runs after the settings above are applied; if a snapshot differs, the activity is
        // recreated.
        recreateIfSettingsChanged();
        // Only the custom-image background touches the image view; other backgrounds leave it as
        // it is.
        if (SpadesApplication.appComponent.getCustomBackground() == BackgroundSource.USE_CUSTOM_IMAGE) {
            File file = new File(getFilesDir().getAbsolutePath(), "color_list_custom");
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                // computeSampleSize reads the first stream, so the file is opened again to decode
                // the bitmap.
                int sampleSize = BitmapSizing.computeSampleSize(this, fileInputStream);
                fileInputStream.close();
                int densityDpi = getResources().getDisplayMetrics().densityDpi;
                // scale the sample size with screen density, at most by a factor of two
                double densityFactor = 1.0d;
                // Below 240 dpi the factor stays 1.0. At 240 dpi it is 1.5; at 480 dpi it would be
                // 3.0 and is capped at 2.0.
                if (densityDpi >= 240) {
                    densityFactor = ((double) densityDpi) / 160.0d;
                    if (densityFactor > 2.0d) {
                        densityFactor = 2.0d;
                    }
                }
                // The result is truncated. For example, sample size 3 at 240 dpi gives 4.5, which
                // becomes 4; sample size 2 at 480 dpi gives 4.
                int scaledSampleSize = (int) (sampleSize * densityFactor);
                FileInputStream fileInputStream2 = new FileInputStream(file);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = scaledSampleSize;
                drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeStream(fileInputStream2, null, options));
                fileInputStream2.close();
            } catch (IOException ignored) {
            }
            // Layouts without this view skip setting the image.
            ImageView imageView = (ImageView) findViewById(R.id.background_image_view);
            if (imageView != null) {
                imageView.setImageDrawable(drawable);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log(logTag(), "onStart");
        SoundPlayer player = this.soundPlayer;
        (player.mediaPlayer = new MediaPlayer()).setAudioAttributes(new AudioAttributes.Builder().setContentType(4).build());
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger.log(logTag(), "onStop");
        SoundPlayer player = this.soundPlayer;
        // Assumes onStart created the player. After release the reference is set to null so it
        // cannot be reused.
        player.mediaPlayer.reset();
        player.mediaPlayer.release();
        player.mediaPlayer = null;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LOG.debug("onWindowFocusChanged {}", Boolean.valueOf(hasFocus));
        // Flags are re-applied each time the window regains focus, not on focus loss.
        if (hasFocus) {
            applyImmersiveMode();
        }
    }

    public final void adjustToolbarHeight(Toolbar toolbar) {
        // Only a configuration orientation equal to 2 changes the toolbar; otherwise its layout
        // height is left untouched.
        if ((SpadesApplication.getAppContext().getResources().getConfiguration().orientation == 2)) {
            TypedArray obtainStyledAttributes = getTheme().obtainStyledAttributes(new int[]{16843499});
            // If the attribute is missing the default is -1, so the height below becomes
            // (int)(-0.85) = 0.
            int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, -1);
            obtainStyledAttributes.recycle();
            ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
            // For example, 168 px becomes (int) 142.8 = 142 px.
            layoutParams.height = (int) (dimensionPixelSize * 0.85);
            toolbar.setLayoutParams(layoutParams);
            View spinner = findViewById(R.id.progress_spinner);
            if (spinner != null) {
                // Continuing the example with 20 px top padding: 142 - (168 - 40) = 14, so the
                // padding is 14 / 4 = 3. A zero or negative difference gives 0 padding.
                int extraHeight = (layoutParams.height - (dimensionPixelSize - (spinner.getPaddingTop() * 2)));
                int verticalPadding = 0;
                if (extraHeight > 0) {
                    verticalPadding = extraHeight / 4;
                }
                spinner.setPadding(spinner.getPaddingLeft(), verticalPadding, spinner.getPaddingRight(), verticalPadding);
            }
        }
    }

    /**
     * recreate restarts the activity, and its new onCreate takes fresh snapshots, so a later
     * comparison matches again.
     */
    public void recreateIfSettingsChanged() {
        if (SpadesApplication.appComponent.getColorTheme() != this.themeColor) {
            recreate();
        }
        if (SpadesApplication.appComponent.getCustomBackground() != this.backgroundSource) {
            recreate();
        }
        if (SpadesApplication.appComponent.getDeckBack() != this.deckBack) {
            recreate();
        }
        // The ad manager is rebuilt only when the ad choice differs from the last one applied, ads
        // are allowed, and consent is OBTAINED or NOT_REQUIRED.
        if (SpadesApplication.appComponent.getAdChoice() != this.currentAdChoice && this.adsAllowed && (SpadesApplication.appComponent.getAdConsent() == EntitlementState.OBTAINED || SpadesApplication.appComponent.getAdConsent() == EntitlementState.NOT_REQUIRED)) {
            AppPreferences appPreferences = SpadesApplication.appComponent;
            AdType adChoice = appPreferences.getAdChoice();
            switch (adChoice) {
                case REMOVE_ADS:
                    // REMOVE_ADS drops the manager so no further ads are requested.
                    this.adManager = null;
                    break;
                case BANNER:
                case REWARDED_VIDEO:
                case REWARDED_VIDEO_ALWAYS_SHOW:
                case INTERSTITIAL_WITH_AUDIO:
                case INTERSTITIAL: {
                    // All five ad types share one interstitial manager. It is marked ready before
                    // its first request is made.
                    InterstitialAdManager manager = new InterstitialAdManager(this);
                    manager.ready = true;
                    manager.requestAd();
                    this.adManager = manager;
                    break;
                }
                // Any other choice keeps the existing manager.
                default:
                    break;
            }
            // Recorded in every case, including the default, so no rebuild happens until the
            // choice changes again.
            this.currentAdChoice = appPreferences.getAdChoice();
        }
    }

    public final void showOfferSignInDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.offer_sign_in_title);
        // The yes button is handled by dialog action case 2 with this activity, and the no button
        // by neutral listener case 4.
        dialogBuilder.setPositiveButton(R.string.generic_yes, new ActivityDialogAction(2, this));
        dialogBuilder.setNegativeButton(R.string.generic_no, new NeutralDialogClickListener(4));
        dialogBuilder.setMessage(R.string.offer_sign_in_prompt);
        dialogBuilder.create().show();
    }

    /**
     * Prefix for every Logger entry made here; subclasses can override it.
     */
    public String logTag() {
        return "AppPreferencesActivity: ";
    }

    public final void showPlayServicesError(Exception exc, String str) {
        // Only ApiExceptions carry a status code; every other exception logs 0.
        int statusCode = exc instanceof ApiException ? ((ApiException) exc).getStatusCode() : 0;
        // The caller's text, the status code and the exception are formatted into a debug string
        // for the log.
        Logger.log(logTag(), getString(R.string.play_services_debug_status_exception_error, str, Integer.valueOf(statusCode), exc));
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // The user sees one generic leaderboard/achievement error whatever the cause.
        dialogBuilder.setMessage(R.string.play_services_leaderboard_achievement_error);
        dialogBuilder.setPositiveButton(android.R.string.ok, null);
        dialogBuilder.create().show();
    }

    public final void releasePendingId(long id) {
        RequestIdTracker tracker = this.requestIdTracker;
        // Pending ids are checked first and removed without calling update. Only removing a
        // tracked id calls update. An id found in neither set changes nothing.
        if (((Set) tracker.pendingIds).contains(id)) {
            ((Set) tracker.pendingIds).remove(id);
        } else {
            Set trackedIds = (Set) tracker.trackedIds;
            if (trackedIds.contains(id)) {
                trackedIds.remove(id);
                tracker.update();
            }
        }
    }

    public final boolean isFinishingOrDestroyed() {
        // Also returns true after onDestroy, once the destroyed flag is set.
        return isFinishing() || this.destroyed;
    }

    public final boolean isPlayServicesAvailable() {
        // Only a result of 0 counts as available; any other result hides all four Play menu items
        // in onCreateOptionsMenu.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0;
    }
}
