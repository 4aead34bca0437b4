/*
 * Robolectric tests for the main screen's options menu with the outside services replaced: two
 * shadows stand in for the Play services check and the sign-in store, and static fields on the
 * games and consent classes set what those report. Each test sets those values, starts
 * MainActivity, works the menu or a dialog, and reads back preferences, logs or started intents,
 * and the @After method puts every such static back so later tests see the defaults.
 */
package com.briteren.android.spades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.briteren.android.cards.DevelopmentSettingsActivity;
import com.briteren.android.cards.billing.BillingDataSource;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.Games;
import com.google.android.ump.ConsentInformation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import app.settings.GamePreferences;
import app.ui.AdType;
import app.ui.AppPreferences;
import app.ui.EntitlementState;
import app.ui.MainActivity2;

/** The main screen's options menu and the outside services behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MainMenuTest.PlayServicesPresent.class, MainMenuTest.SignInScreen.class},
    instrumentedPackages = {"com.google.android.gms.common.GoogleApiAvailability", "com.google.android.gms.auth.api.signin.GoogleSignIn"})
public class MainMenuTest {
    /** Play services as on a phone that has them; the real check answers "missing" on this host. */
    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class PlayServicesPresent {
        /**
         * 0 is ConnectionResult.SUCCESS, which tests set to show the service-backed items; the
         * default 1 keeps the missing answer.
         */
        static int status = 1;

        /**
         * Both overloads answer alike, so the result does not depend on which one the app calls.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return status;
        }

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return status;
        }
    }

    /** The account that Google's sign-in screen stores; this host has no such screen. */
    @Implements(value = GoogleSignIn.class, isInAndroidSdk = false)
    public static class SignInScreen {
        static GoogleSignInAccount account;

        @Implementation
        protected static GoogleSignInAccount getLastSignedInAccount(Context context) {
            return account;
        }
    }

    @Before
    public void freshStore() {
        GamePreferences.instance = null;
        SpadesApplication.appComponent = GamePreferences.getInstance();
    }

    // These statics live across tests, so each is set back to the value the real host would
    // report.
    @After
    public void honestServices() {
        PlayServicesPresent.status = 1;
        SignInScreen.account = null;
        Games.available = false;
        ConsentInformation.status = ConsentInformation.ConsentStatus.NOT_REQUIRED;
        ConsentInformation.formAvailable = false;
    }

    // The options menu belongs to the toolbar, so items are looked up there rather than through
    // the activity's own menu.
    static Menu menu(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.my_toolbar)).getMenu();
    }

    // Confirms the latest dialog with its positive button, then runs the main looper so work
    // posted by the click finishes before the test checks.
    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resetClearsTheSavedGameAndCustomRules() {
        // The CUSTOM type makes the save-rules button usable, and the stored game gives reset
        // something to clear.
        SpadesApplication.appComponent.prefs.edit().putString("gameJson", "{}").putString("gameType", "CUSTOM").commit();
        MainActivity activity = MainScreenTest.start(null);
        activity.findViewById(R.id.main_save_rules).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.save_custom_game_rules_dialog_edit_text_one)).setText("House rules");
        ShadowDialog.getLatestDialog().findViewById(R.id.save_custom_game_rules_dialog_save_button).performClick();
        // Saving under a name turns the CUSTOM type into the first numbered custom type, CUSTOM_1.
        assertEquals("CUSTOM_1", SpadesApplication.appComponent.prefs.getString("gameType", null));

        // Reset asks first, so yes() is needed before anything is cleared.
        shadowOf(activity).clickMenuItem(R.id.action_reset);
        yes();
        assertNull(SpadesApplication.appComponent.prefs.getString("gameJson", null));
        assertEquals("PARTNERSHIP_SPADES", SpadesApplication.appComponent.prefs.getString("gameType", null));
        // Reset also drops the saved custom rules, so the name no longer appears in the custom
        // options text.
        assertFalse(SpadesApplication.appComponent.prefs.getString(AppPreferences.KEY_CUSTOM_OPTIONS, "").contains("House rules"));
    }

    @Test
    public void removeAdsStartsABillingFlowAndAdsStayOn() throws Exception {
        // With Play services reported present, the remove-ads item is offered.
        PlayServicesPresent.status = 0;
        MainActivity activity = MainScreenTest.start(null);
        assertTrue(menu(activity).findItem(R.id.action_remove_ads).isVisible());
        // The store's answer to the product query, which no store gives on this host.
        BillingDataSource ds = SpadesApplication.instance.adsHelper.billingDataSource;
        BillingResult ok = BillingResult.newBuilder().setResponseCode(0).build();
        // Response code 0 is BillingResponseCode.OK; handing this product list straight to the
        // data source lets the menu item find the product.
        ds.onSkuDetailsResponse(ok, Collections.singletonList(new SkuDetails("{\"productId\":\"remove_ads\",\"type\":\"inapp\"}")));
        shadowOf(activity).clickMenuItem(R.id.action_remove_ads);
        shadowOf(Looper.getMainLooper()).idle();
        // The real billing client took the flow and, with no store to reach, turned it down.
        assertEquals("Billing failed: -1 Service connection is disconnected.", ShadowLog.getLogsForTag("BillingDataSource").get(0).msg);
        // A purchase without the store's signature does not remove the ads.
        ds.onPurchasesUpdated(ok, Collections.singletonList(new Purchase("{\"productId\":\"remove_ads\",\"purchaseToken\":\"t\"}", "forged")));
        shadowOf(Looper.getMainLooper()).idle();
        // Both the ad-free flag and the stored ad choice must stay unchanged by the unsigned
        // purchase.
        assertFalse(MainActivity2.isAdFree());
        assertTrue(SpadesApplication.appComponent.getAdChoice() != AdType.REMOVE_ADS);
    }

    @Test
    public void consentItemShowsTheFormAndStoresItsAnswer() {
        // The stubbed consent service reports consent obtained and a form on offer, which together
        // make the consent item visible.
        ConsentInformation.status = ConsentInformation.ConsentStatus.OBTAINED;
        ConsentInformation.formAvailable = true;
        SpadesApplication.appComponent.prefs.edit().putString("adConsentType", "OBTAINED").commit(); // from an earlier start
        MainActivity activity = MainScreenTest.start(null);
        assertTrue(menu(activity).findItem(R.id.action_ad_consent).isVisible());
        ConsentInformation.status = ConsentInformation.ConsentStatus.REQUIRED; // what the form leaves
        shadowOf(activity).clickMenuItem(R.id.action_ad_consent);
        // After the form, the stored consent follows the service's new status rather than the
        // OBTAINED value saved earlier.
        assertEquals(EntitlementState.REQUIRED, SpadesApplication.appComponent.getAdConsent());
    }

    @Test
    public void signInShowsTheAchievements() {
        // With Play services present and the games API available, the sign-in item is shown.
        PlayServicesPresent.status = 0;
        Games.available = true;
        MainActivity activity = MainScreenTest.start(null);
        assertTrue(menu(activity).findItem(R.id.action_sign_in).isVisible());
        shadowOf(activity).clickMenuItem(R.id.action_sign_in);
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // What Google's sign-in screen does: store the account and answer with it.
        SignInScreen.account = GoogleSignInAccount.createDefault();
        // -1 is Activity.RESULT_OK, and the extra carries the account as the sign-in screen would
        // return it.
        shadowOf(activity).receiveResult(signIn, -1, new Intent().putExtra("googleSignInAccount", SignInScreen.account));
        shadowOf(Looper.getMainLooper()).idle();
        // Once signed in, sign-in gives way to sign-out in the menu.
        assertFalse(menu(activity).findItem(R.id.action_sign_in).isVisible());
        assertTrue(menu(activity).findItem(R.id.action_sign_out).isVisible());
        shadowOf(activity).clickMenuItem(R.id.action_achievements);
        shadowOf(Looper.getMainLooper()).idle();
        // Achievements open through the games service's own view intent.
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void twoLongPressesOnTheTitleOpenDeveloperSettings() {
        MainActivity activity = MainScreenTest.start(null);
        // Two long presses bring up a confirmation dialog, and accepting it starts
        // DevelopmentSettingsActivity.
        activity.findViewById(R.id.main_title1).performLongClick();
        activity.findViewById(R.id.main_title1).performLongClick();
        yes();
        assertEquals(DevelopmentSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreGamesLinkOpensItsPage() {
        MainActivity activity = MainScreenTest.start(null);
        ((ViewGroup) activity.findViewById(R.id.main_more_games)).getChildAt(0).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(activity.getResources().getStringArray(R.array.more_games_links)[0], link.getDataString());
    }
}
