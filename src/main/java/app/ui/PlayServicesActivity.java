package app.ui;

import android.accounts.Account;
import android.content.Context;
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

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.measurement.n3_2;
import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import app.cards2.Direction;
import cards.game.state.GameEndMode;
import imaging.BitmapSizing;
import logging.Logger;
import preferences.RuleParser;
import preferences.SpadesPreferences;
import requests.RequestIdTracker;
import resolvers.DefaultResolver;
import spades.ai.BagValueChoice;
import spades.ai.BlindNilChoice;
import spades.ai.FailedBidPenaltyType;
import spades.ai.InitialLeadChoice;
import spades.ai.MinimumBidChoice;
import spades.ai.NilBlindNilBonusChoice;
import spades.ai.NilPassingChoice;
import spades.ai.NilZeroBiddingType;
import spades.ai.SpadesAiOptions;
import spades.ai.TenBagPenaltyChoice;
import spades.ai.TenForTwoHundredType;
import spades.ai.TrumpVariationType;

/**
 * Base activity that applies the saved theme, background and deck back, manages Play Games sign-in
 * with the achievements and leaderboards menu items, owns the sound player's MediaPlayer, keeps
 * immersive mode applied and sets up the chosen ad type.
 */
public abstract class PlayServicesActivity extends e.n_2 {

    public static final k9.b_2 LOG = k9.d_2.b(PlayServicesActivity.class);
    public Menu menu;
    public InterstitialAdManager adManager;
    public SoundPlayer soundPlayer;
    public RequestIdTracker requestIdTracker;
    public k3.a_2 signInClient;
    public m4.b_2 achievementsClient;
    public m4.b_2 leaderboardsClient;
    public boolean showGamesMenuWhenSignedOut = true;
    public boolean destroyed = false;
    public boolean adsAllowed = false;
    public AdType currentAdChoice = null;
    public ThemeColor themeColor = null;
    public BackgroundSource backgroundSource = null;
    public PlayerColor deckBack = null;

    /**
     * True only after onPlayServicesConnected has set both clients and an account is stored. After
     * onPlayServicesDisconnected it returns false even if an account is still stored.
     */
    public final boolean isSignedIn() {
        if (this.achievementsClient != null && this.leaderboardsClient != null) {
            GoogleSignInAccount googleSignInAccount;
            l3.m_2 storage = l3.m_2.a(this);
            synchronized (storage) {
                googleSignInAccount = storage.b;
            }
            if (googleSignInAccount != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The activity layout must already be set and must contain my_toolbar and content_container.
     * The toolbar height is adjusted before the toolbar is installed.
     */
    public final void setupContentLayout(int contentLayoutId, boolean showUpArrow) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        adjustToolbarHeight(toolbar);
        r(toolbar);
        p().u(showUpArrow);
        getLayoutInflater().inflate(contentLayoutId, (ViewGroup) findViewById(R.id.content_container));
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    public void onPlayServicesReady() {
    }

    public final void onPlayServicesConnected(GoogleSignInAccount googleSignInAccount) {
        LOG.h("onPlayServicesConnected -- google play apis");
        Logger.log(logTag(), "onPlayServicesConnected");
        // A null account throws before any client is created, so the connection state stays
        // unchanged.
        if (googleSignInAccount == null) {
            throw new NullPointerException("GoogleSignInAccount must not be null");
        }
        this.achievementsClient = new m4.b_2(this, z3.g_2.a(googleSignInAccount));
        this.leaderboardsClient = new m4.b_2(this, z3.g_2.a(googleSignInAccount));
        l3.m_2 storage = l3.m_2.a(this);
        synchronized (storage) {
            googleSignInAccount = storage.b;
        }
        // The games client is built from the stored account, not the one passed in.
        f6.y0_2.l(googleSignInAccount, "GoogleSignInAccount must not be null");
        n3.f_2 gamesClient = new m4.b_2(this, z3.g_2.a(googleSignInAccount));
        View contentView = findViewById(android.R.id.content);
        a2.e_2 callBuilder = a2.e_2.d();
        callBuilder.d = new c.a_2(20, contentView);
        callBuilder.c = 6617;
        gamesClient.d(1, callBuilder.a());
        // Refreshes the menu so the sign-in items reflect the new clients.
        onPlayServicesConnectionStateChange();
    }

    public void onPlayServicesConnectionStateChange() {
        Logger.log(logTag(), "onPlayServicesConnectionStateChange");
        invalidateOptionsMenu();
    }

    public final void onPlayServicesDisconnected() {
        LOG.h("onPlayServicesDisconnected");
        Logger.log(logTag(), "onPlayServicesDisconnected");
        // Clearing both clients is what makes isSignedIn return false.
        this.achievementsClient = null;
        this.leaderboardsClient = null;
        onPlayServicesConnectionStateChange();
    }

    /**
     * Passing true stores REMOVE_ADS. Passing false restores INTERSTITIAL_WITH_AUDIO only if ads
     * were removed, so any other chosen ad type is kept. The new choice takes effect through
     * recreateIfSettingsChanged.
     */
    public void setAdsRemoved(boolean removed) {
        if (removed) {
            AppPreferences preferences = SpadesApplication.appComponent;
            AdType adType = AdType.REMOVE_ADS;
            preferences.sharedPreferences.edit().putString("adChoice", adType.toString()).apply();
        } else if (SpadesApplication.appComponent.getAdChoice() == AdType.REMOVE_ADS) {
            AppPreferences preferences = SpadesApplication.appComponent;
            AdType adType = AdType.INTERSTITIAL_WITH_AUDIO;
            preferences.sharedPreferences.edit().putString("adChoice", adType.toString()).apply();
        }
    }

    public final void startSignIn() {
        GoogleSignInOptions options = GoogleSignInOptions.D;
        f6.y0_2.k(options);
        k3.a_2 client = new k3.a_2(this, options);
        // A value of 0 is rejected by throwing a NullPointerException ("throw null").
        int implementation = client.f();
        int implementationIndex = implementation - 1;
        if (implementation == 0) {
            throw null;
        }
        n3.b_2 clientOptions = client.d;
        Context context = client.a;
        Intent intent;
        // Value 3 gives the fallback intent with the APPAUTH action, value 4 gives the plain
        // intent, and any other value gives the NO_IMPL action.
        if (implementationIndex != 2) {
            if (implementationIndex != 3) {
                GoogleSignInOptions signInOptions = (GoogleSignInOptions) clientOptions;
                Object[] logArgs = new Object[0];
                l3.l_2.a.a("getNoImplementationSignInIntent()", logArgs);
                intent = l3.l_2.a(context, signInOptions);
                intent.setAction("com.google.android.gms.auth.NO_IMPL");
            } else {
                intent = l3.l_2.a(context, (GoogleSignInOptions) clientOptions);
            }
        } else {
            GoogleSignInOptions signInOptions = (GoogleSignInOptions) clientOptions;
            Object[] logArgs = new Object[0];
            l3.l_2.a.a("getFallbackSignInIntent()", logArgs);
            intent = l3.l_2.a(context, signInOptions);
            intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
        }
        // onActivityResult only reacts to 9001, so this code and that check must stay equal.
        startActivityForResult(intent, 9001);
    }

    public final void applyImmersiveMode() {
        boolean isUseImmersiveMode = SpadesApplication.appComponent.sharedPreferences.getBoolean("immersiveMode", true);
        // OR-ing and masking change only these flags and keep every other visibility flag the
        // decor view already has.
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        // sticky immersive: hide status and navigation bars, lay out full screen
        int visibility = isUseImmersiveMode ? systemUiVisibility | 0x1606 : systemUiVisibility & ~0x1606;
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    @Override
    public final void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        Logger.log(logTag(), "onActivityResult requestCode " + requestCode + " responseCode " + responseCode);
        LOG.k(Integer.valueOf(requestCode), Integer.valueOf(responseCode), "onActivityResult requestCode {} responseCode {}");
        if (requestCode == 9001) {
            Status status = Status.z;
            // A null intent yields no account and the default status Status.z.
            k3.c_2 signInResult = intent == null ? new k3.c_2(null, status) : null;
            if (signInResult == null) {
                Status returnedStatus = (Status) intent.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
                // An account in the extras wins regardless of the returned status. Without an
                // account, the returned status is used, or Status.z if none was returned.
                signInResult = googleSignInAccount != null ? new k3.c_2(googleSignInAccount, Status.x) : new k3.c_2(null, returnedStatus != null ? returnedStatus : status);
            }
            Status resultStatus = signInResult.s;
            // A status code of zero or below counts as success.
            if (resultStatus.t <= 0) {
                onPlayServicesConnected(signInResult.t);
                return;
            }
            // Clients are cleared before the dialog, so the menu already shows the signed-out
            // state.
            onPlayServicesDisconnected();
            String message = resultStatus.u;
            if (message == null || message.isEmpty()) {
                message = getString(R.string.play_services_sign_in_error);
            }
            // The status message only goes to the log. The dialog always shows the fixed sign-in
            // error text.
            Logger.log(logTag(), "onActivityResult error: " + message);
            b5.b_2 dialogBuilder = new b5.b_2(this);
            dialogBuilder.B(getString(R.string.play_services_sign_in_error));
            e.g_2 alertParams = (e.g_2) dialogBuilder.u;
            alertParams.k = alertParams.a.getText(android.R.string.ok);
            ((e.g_2) dialogBuilder.u).l = null;
            dialogBuilder.g().show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // These values are kept so recreateIfSettingsChanged can detect later changes and recreate
        // the activity.
        this.themeColor = SpadesApplication.appComponent.getColorTheme();
        this.backgroundSource = SpadesApplication.appComponent.getCustomBackground();
        this.deckBack = SpadesApplication.appComponent.getDeckBack();
        // setTheme has to run before super.onCreate, or the views are built with the old theme.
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
            // Any theme without its own style falls back to AppTheme.
            default:
                setTheme(R.style.AppTheme);
                break;
        }
        super.onCreate(bundle);
        Logger.log(logTag(), "onCreate");
        this.soundPlayer = new SoundPlayer(this);
        setVolumeControlStream(3);
        GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.D;
        new HashSet();
        new HashMap();
        f6.y0_2.k(googleSignInOptions);
        HashSet scopes = new HashSet(googleSignInOptions.t);
        boolean serverAuthCodeRequested = googleSignInOptions.w;
        boolean forceCodeForRefreshToken = googleSignInOptions.x;
        boolean idTokenRequested = googleSignInOptions.v;
        String serverClientId = googleSignInOptions.y;
        Account account = googleSignInOptions.u;
        String hostedDomain = googleSignInOptions.z;
        HashMap extensions = GoogleSignInOptions.m0(googleSignInOptions.A);
        String logSessionId = googleSignInOptions.B;
        // When scope G is present, F is removed, so at most G of the two stays in the set.
        if (scopes.contains(GoogleSignInOptions.G)) {
            Scope scope = GoogleSignInOptions.F;
            if (scopes.contains(scope)) {
                scopes.remove(scope);
            }
        }
        // E is added when an ID token is requested and there is either no account or at least one
        // scope.
        if (idTokenRequested && (account == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.E);
        }
        GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, new ArrayList(scopes), account, idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
        this.signInClient = new k3.a_2(this, signInOptions);
        this.requestIdTracker = new RequestIdTracker(this);
        SpadesApplication.instance.adsHelper.status.d(this, new ActivityCallback(this, 6));
        // This runs on the main looper 300 ms later, after onCreate has returned.
        new Handler(Looper.getMainLooper()).postDelayed(new RemoveAdsCheck(this, 0), 300L);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu optionsMenu) {
        this.menu = optionsMenu;

        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Example: 1080 px at density 3.0 is 360 dp, which allows 3 icons.
        float density = getResources().getDisplayMetrics().density;
        float widthDp = (float) displayMetrics.widthPixels / density;
        // the wider the screen, the more icons are shown in the toolbar
        int maxIcons = widthDp < 360.0f ? 2 : widthDp < 440.0f ? 3 : widthDp < 520.0f ? 4 : widthDp < 600.0f ? 5 : 6;
        int iconCount = 0;
        // Only items that have an icon count. The first maxIcons of them in menu order are
        // promoted, and later items keep their own setting.
        for (int index = 0; index < optionsMenu.size(); index++) {
            if (iconCount < maxIcons) {
                MenuItem item = optionsMenu.getItem(index);
                if (item.getIcon() != null) {
                    item.setShowAsAction(2);
                    iconCount++;
                }
            }
        }
        boolean isSignedIn = isSignedIn();
        if (this.menu != null) {
            boolean isPlayServicesAvailable = isPlayServicesAvailable();
            // Each item is optional, and an absent item is skipped.
            if (this.menu.findItem(R.id.action_sign_in) != null) {
                // Sign in and sign out are never both visible. All four items hide when Play
                // Services is unavailable.
                this.menu.findItem(R.id.action_sign_in).setVisible(isPlayServicesAvailable && !isSignedIn);
            }
            if (this.menu.findItem(R.id.action_sign_out) != null) {
                this.menu.findItem(R.id.action_sign_out).setVisible(isPlayServicesAvailable && isSignedIn);
            }
            if (this.menu.findItem(R.id.action_achievements) != null) {
                // When showGamesMenuWhenSignedOut is set, these items stay visible while signed
                // out, and tapping them offers sign-in.
                this.menu.findItem(R.id.action_achievements).setVisible(isPlayServicesAvailable && (isSignedIn || this.showGamesMenuWhenSignedOut));
            }
            if (this.menu.findItem(R.id.action_leaderboards) != null) {
                this.menu.findItem(R.id.action_leaderboards).setVisible(isPlayServicesAvailable && (isSignedIn || this.showGamesMenuWhenSignedOut));
            }
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LOG.h("onDestroy");
        // isFinishingOrDestroyed reads this flag.
        this.destroyed = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_sign_in) {
            d6.i_2.c().f("menu_play_services_sign_in");
            startSignIn();
            return true;
        } else if (menuItem.getItemId() == R.id.action_sign_out) {
            d6.i_2.c().f("menu_play_services_sign_out");
            LOG.h("playServicesSignOut");
            Logger.log(logTag(), "playServicesSignOut");
            // Sign-out is skipped unless both clients exist and an account is stored.
            if (!isSignedIn()) {
                LOG.h("signOut called, but not signed in");
                return true;
            }
            r4.q_2 signOutTask = this.signInClient.e();
            ActivityCallback onSignOutComplete = new ActivityCallback(this, 5);
            // Callback case 5 runs on the main executor once sign-out completes.
            r4.n_2 completeListener = new r4.n_2((Executor) r4.k_2.a, (r4.d_2) onSignOutComplete);
            signOutTask.b.h(completeListener);
            r4.p.i(this).j(completeListener);
            signOutTask.m();
            return true;
        } else if (menuItem.getItemId() == R.id.action_achievements) {
            d6.i_2.c().f("menu_play_services_achievements");
            if (isSignedIn()) {
                LOG.h("doShowAchievements");
                n3.f_2 gamesClient = this.achievementsClient;
                a2.e_2 callBuilder = a2.e_2.d();
                callBuilder.d = com.google.android.gms.internal.ads.k_2.G;
                callBuilder.c = 6601;
                r4.q_2 intentTask = gamesClient.d(0, callBuilder.a());
                ActivityCallback onSuccess = new ActivityCallback(this, 2);
                l4.q_2 mainExecutor = r4.k_2.a;
                // Success goes to callback case 2, failure to case 3, both on the main executor.
                intentTask.b(mainExecutor, onSuccess);
                intentTask.a(mainExecutor, new ActivityCallback(this, 3));
                return true;
            }
            // When signed out, the user is asked to sign in instead of seeing the achievements.
            showOfferSignInDialog();
            return true;
        } else if (menuItem.getItemId() != R.id.action_leaderboards) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            d6.i_2.c().f("menu_play_services_leaderboards");
            if (isSignedIn()) {
                n3.f_2 gamesClient = this.leaderboardsClient;
                a2.e_2 callBuilder = a2.e_2.d();
                callBuilder.d = com.google.android.gms.internal.measurement.e0_2.w;
                callBuilder.c = 6630;
                r4.q_2 intentTask = gamesClient.d(0, callBuilder.a());
                ActivityCallback onSuccess = new ActivityCallback(this, 7);
                l4.q_2 mainExecutor = r4.k_2.a;
                // Success goes to callback case 7, failure to case 8.
                intentTask.b(mainExecutor, onSuccess);
                intentTask.a(mainExecutor, new ActivityCallback(this, 8));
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
        SpadesPreferences prefs = (SpadesPreferences) SpadesApplication.appComponent;
        Logger.setValue((GameEndMode) prefs.getEnum("gameOverChoice", prefs.defaults.gameOverChoice, new EnumParser(9)), "gameOverChoice");
        // The parse-and-format round trip normalises the stored text, so "0500" is logged as
        // "500". Non-numeric text throws NumberFormatException.
        Logger.setValue(Integer.toString(Integer.parseInt(prefs.sharedPreferences.getString("handsToGameOver", Integer.toString(prefs.defaults.handsToGameOver)))), "handsToGameOver");
        Logger.setValue(Integer.toString(Integer.parseInt(prefs.sharedPreferences.getString("pointsToGameOver", Integer.toString(prefs.defaults.pointsToGameOver)))), "pointsToGameOver");
        // Logged as stored, without parsing, so any text is accepted.
        Logger.setValue(prefs.sharedPreferences.getString("playerComputerLevels", "3,3,3,3"), "playerComputerLevels");
        Logger.setValue(prefs.getAdChoice(), "adChoice");
        Logger.setValue((ViewHandsType) prefs.getEnum("viewHandsType", AppPreferences.DEFAULT_VIEW_HANDS_TYPE, new DefaultResolver(28)), "viewHandsType");
        Logger.setValue(prefs.getAdConsent(), "adConsentType");
        Logger.setValue(prefs.getDoubleValue(0.4, "animationSpeedValue"), "animationSpeedValue");
        Logger.setValue(prefs.getBiddingHintsType(), "biddingHintsType");
        Logger.setFlag("clickToDismissTrick", prefs.sharedPreferences.getBoolean("clickToDismissTrick", false));
        Logger.setFlag("computerAlwaysAcceptsClaims", prefs.sharedPreferences.getBoolean("computerAlwaysAcceptsClaims", false));
        Logger.setFlag("computerCanClaim", prefs.sharedPreferences.getBoolean("computerCanClaim", true));
        Logger.setFlag("computerClaimsOnFirstTrick", prefs.sharedPreferences.getBoolean("computerClaimsOnFirstTrick", false));
        Logger.setValue(Integer.toString(prefs.getDeckChoice()), "deckChoice");
        Logger.setValue(prefs.getHandDisplay(), "handDisplay");
        Logger.setFlag("immersiveMode", prefs.sharedPreferences.getBoolean("immersiveMode", true));
        Logger.setFlag("alwaysAcceptClaims", prefs.sharedPreferences.getBoolean("alwaysAcceptClaims", false));
        Logger.setValue(prefs.getPlayHintsType(), "playHintsType");
        Logger.setValue(prefs.getScreenOrientation(), "screenOrientation");
        Logger.setValue(prefs.getSelectCardMethod(), "selectCardMethod");
        Logger.setValue(prefs.getColorTheme(), "colorThemeType");
        Logger.setValue(prefs.getCustomBackground(), "customBackgroundType");
        Logger.setValue(prefs.getDeckBack(), "deckBackType");
        Logger.setValue(prefs.getPlayReviewMovementType(), "playReviewMovementType");
        Logger.setFlag("playReviewShowAllHands", prefs.sharedPreferences.getBoolean("playReviewShowAllHands", true));
        Logger.setFlag("showHintMenuItem", prefs.sharedPreferences.getBoolean("showHintMenuItem", true));
        Logger.setFlag("showHandOver", prefs.sharedPreferences.getBoolean("showHandOver", true));
        Logger.setFlag("showUndoMenuItem", prefs.sharedPreferences.getBoolean("showUndoMenuItem", true));
        Logger.setValue(prefs.getHighlightPlayableCards(), "highlightPlayableCards");
        Logger.setValue(prefs.getRankSortType(), "rankSortType");
        Logger.setValue(prefs.getSuitSortType(), "suitSortType");
        Logger.setValue(prefs.getTrumpLocationType(), "trumpLocationType");
        Logger.setFlag("handSortingAlternateRedAndBlackSuits", prefs.sharedPreferences.getBoolean("handSortingAlternateRedAndBlackSuits", false));
        Logger.setFlag("soundEffects", prefs.sharedPreferences.getBoolean("soundEffects", true));
        Logger.setFlag("customDealSequence", prefs.sharedPreferences.getBoolean("customDealSequence", false));
        Logger.setValue(prefs.getAutoPlayChoice(), "autoPlayChoice");
        Logger.setValue((Direction) prefs.getEnum("playAsDirectionType", AppPreferences.DEFAULT_PLAY_AS_DIRECTION, new EnumParser(0)), "playAsDirectionType");
        Logger.setValue(prefs.getCustomComputerAi(), "customComputerAi");
        SpadesAiOptions defaultOptions = SpadesPreferences.DEFAULT_OPTIONS;
        boolean gameOverAtPointsDefault = defaultOptions.isGameOverAtPoints();
        Logger.setFlag("gameOverAtPoints", prefs.sharedPreferences.getBoolean("gameOverAtPoints", gameOverAtPointsDefault));
        Logger.setValue(Integer.toString(Integer.parseInt(prefs.sharedPreferences.getString("gameOverPointsMin", Integer.toString(defaultOptions.gameOverPointsMin)))), "gameOverPointsMin");
        Logger.setValue(prefs.getGameType(), "gameType");
        Logger.setValue(prefs.getBiddingStyleType(), "biddingStyleType");
        Logger.setFlag("partnership", prefs.isPartnership());
        Logger.setValue((BagValueChoice) prefs.getEnum("bagValueChoice", defaultOptions.bagValue, new RuleParser(2)), "bagValueChoice");
        Logger.setValue((BlindNilChoice) prefs.getEnum("blindNilChoice", defaultOptions.blindNil, new RuleParser(1)), "blindNilChoice");
        Logger.setFlag("canTrumpFirstTrick", prefs.sharedPreferences.getBoolean("canTrumpFirstTrick", defaultOptions.canTrumpFirstTrick));
        Logger.setFlag("confirmBids", prefs.sharedPreferences.getBoolean("confirmBids", false));
        Logger.setValue((MinimumBidChoice) prefs.getEnum("minimumBidChoice", defaultOptions.minimumBid, new EnumParser(29)), "minimumBidChoice");
        Logger.setValue((TenForTwoHundredType) prefs.getEnum("tenForTwoHundredType", defaultOptions.tenForTwoHundred, new RuleParser(0)), "tenForTwoHundredType");
        Logger.setValue((InitialLeadChoice) prefs.getEnum("initialLeadChoice", defaultOptions.initialLead, new EnumParser(21)), "initialLeadChoice");
        Logger.setFlag("mustBeat", prefs.sharedPreferences.getBoolean("mustBeat", defaultOptions.mustBeat));
        Logger.setValue((NilBlindNilBonusChoice) prefs.getEnum("nilBlindNilBonusChoice", defaultOptions.nilBlindNilBonus, new EnumParser(28)), "nilBlindNilBonusChoice");
        Logger.setValue((NilPassingChoice) prefs.getEnum("nilPassingChoice", defaultOptions.nilPassing, new EnumParser(26)), "nilPassingChoice");
        Logger.setFlag("spadesCanBeLeadAnytime", prefs.sharedPreferences.getBoolean("spadesCanBeLeadAnytime", defaultOptions.spadesCanBeLeadAnytime));
        Logger.setValue((TenBagPenaltyChoice) prefs.getEnum("tenBagPenaltyChoice", defaultOptions.tenBagPenalty, new EnumParser(24)), "tenBagPenaltyChoice");
        Logger.setValue((FailedBidPenaltyType) prefs.getEnum("failedBidPenaltyType", defaultOptions.failedBidPenalty, new EnumParser(22)), "failedBidPenaltyType");
        Logger.setValue((TrumpVariationType) prefs.getEnum("trumpVariationType", defaultOptions.trumpVariation, new EnumParser(23)), "trumpVariationType");
        Logger.setValue((NilZeroBiddingType) prefs.getEnum("nilZeroBiddingType", defaultOptions.nilZeroBidding, new EnumParser(27)), "nilZeroBiddingType");
        LOG.h("signInSilently");
        k3.a_2 client = this.signInClient;
        o3.y_2 apiClient = client.h;
        Context context = client.a;
        GoogleSignInOptions requestedOptions = (GoogleSignInOptions) client.d;
        boolean noImplementation = client.f() == 3;
        y2.g_2 signInLogger = l3.l_2.a;
        signInLogger.a("silentSignIn()");
        signInLogger.a("getEligibleSavedSignInResult()");
        f6.y0_2.k(requestedOptions);
        l3.m_2 storage = l3.m_2.a(context);
        GoogleSignInOptions savedOptions;
        synchronized (storage) {
            savedOptions = storage.c;
        }
        BitmapDrawable drawable = null;
        k3.c_2 savedResult = null;
        if (savedOptions != null) {
            Account savedAccount = savedOptions.u;
            Account requestedAccount = requestedOptions.u;
            // The saved result is reused only if all of these hold: the accounts match (two nulls
            // count as equal), no server auth code is requested, an ID token is either not
            // requested or was saved with n3_2.e holding for both server client ids, and the saved
            // scopes cover every requested scope.
            if ((savedAccount == null ? requestedAccount == null : savedAccount.equals(requestedAccount)) && !requestedOptions.w && ((!requestedOptions.v || savedOptions.v && n3_2.e(requestedOptions.y, savedOptions.y))
                    && new HashSet<>(new ArrayList(savedOptions.t)).containsAll(new HashSet<>(new ArrayList(requestedOptions.t))))) {
                l3.m_2 accountStorage = l3.m_2.a(context);
                GoogleSignInAccount savedSignInAccount;
                synchronized (accountStorage) {
                    savedSignInAccount = accountStorage.b;
                }
                // reuse the saved account unless it expires within five minutes
                if (savedSignInAccount != null && System.currentTimeMillis() / 1000L < savedSignInAccount.z - 300L) {
                    savedResult = new k3.c_2(savedSignInAccount, Status.x);
                }
            }
        }
        o3.m_2 pendingResult;
        // There are three outcomes. A saved result completes at once. When f() returned 3, the
        // call fails with status 4 without contacting anything. Otherwise a silent sign-in is
        // queued.
        if (savedResult != null) {
            signInLogger.a("Eligible saved sign in result found");
            BasePendingResult result = new o3.o_2(apiClient, 1);
            result.I0(savedResult);
            pendingResult = new o3.m_2(result);
        } else if (noImplementation) {
            k3.c_2 failedResult = new k3.c_2(null, new Status(4, null));
            BasePendingResult result = new o3.o_2(apiClient, 1);
            result.I0(failedResult);
            pendingResult = new o3.m_2(result);
        } else {
            signInLogger.a("trySilentSignIn()");
            l3.i_2 silentSignIn = new l3.i_2(apiClient, context, requestedOptions);
            apiClient.b.c(0, silentSignIn);
            pendingResult = new o3.m_2(silentSignIn);
        }
        k3.e_2 resultConverter = k3.a_2.k;
        r4.j_2 taskSource = new r4.j_2();
        pendingResult.E0(new q3.w_2(pendingResult, taskSource, resultConverter));
        r4.q_2 signInTask = taskSource.a;
        // Callback case 4 receives the silent sign-in outcome on the main executor on every
        // resume, whichever path produced it.
        ActivityCallback onSignInComplete = new ActivityCallback(this, 4);
        r4.n_2 completeListener = new r4.n_2((Executor) r4.k_2.a, (r4.d_2) onSignInComplete);
        signInTask.b.h(completeListener);
        r4.p.i(this).j(completeListener);
        signInTask.m();
        applyImmersiveMode();
        AppPreferences appPreferences = SpadesApplication.appComponent;
        // ORIENTATION_DEFAULTS needs an entry for every orientation choice. A missing entry
        // unboxes null here and throws NullPointerException.
        setRequestedOrientation((Integer) AppPreferences.ORIENTATION_DEFAULTS.get(appPreferences.getScreenOrientation()));
        // This may call recreate(), but the rest of onResume still runs on this instance.
        recreateIfSettingsChanged();
        if (SpadesApplication.appComponent.getCustomBackground() == BackgroundSource.USE_CUSTOM_IMAGE) {
            File file = new File(getFilesDir().getAbsolutePath(), "color_list_custom");
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                int sampleSize = BitmapSizing.computeSampleSize(this, fileInputStream);
                fileInputStream.close();
                int densityDpi = getResources().getDisplayMetrics().densityDpi;
                // scale the sample size with screen density, at most by a factor of two
                double densityFactor = 1.0d;
                if (densityDpi >= 240) {
                    // Examples: 240 dpi gives 1.5, 320 dpi gives 2.0, and 480 dpi gives 3.0,
                    // capped to 2.0. Below 240 dpi the factor stays 1.0.
                    densityFactor = ((double) densityDpi) / 160.0d;
                    if (densityFactor > 2.0d) {
                        densityFactor = 2.0d;
                    }
                }
                // Example: sample size 2 at 240 dpi gives 3. BitmapFactory rounds inSampleSize
                // down to a power of two, so the decode uses 2.
                int scaledSampleSize = (int) (sampleSize * densityFactor);
                // A second stream is opened because computeSampleSize consumed the first one.
                FileInputStream fileInputStream2 = new FileInputStream(file);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = scaledSampleSize;
                drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeStream(fileInputStream2, null, options));
                fileInputStream2.close();
            } catch (IOException ignored) {
            }
            // If reading the file failed, drawable is still null here, so the view's image is
            // cleared.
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
        // The player is released and set to null, so no sound can play between onStop and the next
        // onStart.
        player.mediaPlayer.reset();
        player.mediaPlayer.release();
        player.mediaPlayer = null;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LOG.f(Boolean.valueOf(hasFocus), "onWindowFocusChanged {}");
        if (hasFocus) {
            // Immersive flags are reapplied each time the window regains focus.
            applyImmersiveMode();
        }
    }

    public final void adjustToolbarHeight(Toolbar toolbar) {
        // Only runs when the application context reports orientation 2, which can differ from this
        // activity's own configuration.
        if ((SpadesApplication.getAppContext().getResources().getConfiguration().orientation == 2)) {
            TypedArray obtainStyledAttributes = getTheme().obtainStyledAttributes(new int[]{16843499});
            // If the attribute is missing, the value is -1, and (int)(-0.85) makes the height 0.
            int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, -1);
            obtainStyledAttributes.recycle();
            ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
            // Example: 168 px becomes 142 (142.8 truncated).
            layoutParams.height = (int) (dimensionPixelSize * 0.85);
            toolbar.setLayoutParams(layoutParams);
            View spinner = findViewById(R.id.progress_spinner);
            if (spinner != null) {
                // Example: height 142, attribute 168 and top padding 20 give 142 − (168 − 40) =
                // 14. That yields a padding of 3 on top and bottom. A result of zero or less gives
                // a padding of 0.
                int extraHeight = (layoutParams.height - (dimensionPixelSize - (spinner.getPaddingTop() * 2)));
                int verticalPadding = 0;
                if (extraHeight > 0) {
                    verticalPadding = extraHeight / 4;
                }
                spinner.setPadding(spinner.getPaddingLeft(), verticalPadding, spinner.getPaddingRight(), verticalPadding);
            }
        }
    }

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
        // Ads are set up only when they are allowed and consent is obtained or not required.
        // Because currentAdChoice starts as null, the first qualifying call always runs.
        if (SpadesApplication.appComponent.getAdChoice() != this.currentAdChoice && this.adsAllowed && (SpadesApplication.appComponent.getAdConsent() == EntitlementState.OBTAINED || SpadesApplication.appComponent.getAdConsent() == EntitlementState.NOT_REQUIRED)) {
            AppPreferences appPreferences = SpadesApplication.appComponent;
            AdType adChoice = appPreferences.getAdChoice();
            switch (adChoice) {
                case REMOVE_ADS:
                    this.adManager = null;
                    break;
                case BANNER:
                // Banner and rewarded choices also get an InterstitialAdManager, which is
                // preloaded right away.
                case REWARDED_VIDEO:
                case REWARDED_VIDEO_ALWAYS_SHOW:
                case INTERSTITIAL_WITH_AUDIO:
                case INTERSTITIAL: {
                    InterstitialAdManager manager = new InterstitialAdManager(this);
                    manager.preload = true;
                    manager.load();
                    this.adManager = manager;
                    break;
                }
                // Any other choice keeps the existing adManager.
                default:
                    break;
            }
            this.currentAdChoice = appPreferences.getAdChoice();
        }
    }

    public final void showOfferSignInDialog() {
        b5.b_2 dialogBuilder = new b5.b_2(this);
        dialogBuilder.I(R.string.offer_sign_in_title);
        dialogBuilder.F(R.string.generic_yes, new ActivityDialogAction(2, this));
        dialogBuilder.C(R.string.generic_no, new DialogDismissAction(4));
        dialogBuilder.A(R.string.offer_sign_in_prompt);
        dialogBuilder.g().show();
    }

    public String logTag() {
        return "AppPreferencesActivity: ";
    }

    public final void showPlayServicesError(Exception exc, String str) {
        // Only n3.d_2 exceptions carry a status code; every other exception logs 0.
        int statusCode = exc instanceof n3.d_2 ? ((n3.d_2) exc).s.t : 0;
        Logger.log(logTag(), getString(R.string.play_services_debug_status_exception_error, str, Integer.valueOf(statusCode), exc));
        b5.b_2 dialogBuilder = new b5.b_2(this);
        dialogBuilder.A(R.string.play_services_leaderboard_achievement_error);
        e.g_2 alertParams = (e.g_2) dialogBuilder.u;
        alertParams.k = alertParams.a.getText(android.R.string.ok);
        ((e.g_2) dialogBuilder.u).l = null;
        dialogBuilder.g().show();
    }

    public final void releasePendingId(long id) {
        RequestIdTracker tracker = this.requestIdTracker;
        // A pending id is removed without calling update(). Only removing a tracked id triggers
        // update(), and an id in neither set is ignored.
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
        return isFinishing() || this.destroyed;
    }

    public final boolean isPlayServicesAvailable() {
        // Play Services counts as available only when this check returns 0.
        return m3.e_2.d.d(this) == 0;
    }
}
