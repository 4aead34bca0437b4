/*
 * Starts the main screen under two consent answers. Each answer must be stored as the ad consent,
 * and the start path must still end on the main menu, seen by its "What's new" tip dialog.
 */
package com.briteren.android.spades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.google.android.ump.ConsentInformation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.settings.GamePreferences;
import app.ui.EntitlementState;
import app.ui.MainActivity2;

/** The start path's consent check stores the consent answer and then goes on to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @Before
    public void freshStore() {
        GamePreferences.instance = null;
        SpadesApplication.appComponent = GamePreferences.getInstance();
    }

    @After
    public void honestConsent() {
        // ConsentInformation.status is static, so it is set back after every test to keep REQUIRED
        // from carrying into later ones.
        ConsentInformation.status = ConsentInformation.ConsentStatus.NOT_REQUIRED;
    }

    @Test
    public void consentNotRequiredIsStoredAndAdsStayUnpaid() {
        MainScreenTest.start(null);
        assertEquals(EntitlementState.NOT_REQUIRED, SpadesApplication.appComponent.getAdConsent());
        // Consent that isn't required doesn't by itself make the game ad free.
        assertFalse(MainActivity2.isAdFree());
        assertEquals("What's new", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip_dialog_title)).getText().toString());
    }

    @Test
    public void requiredConsentWithoutAFormStillReachesTheMainMenu() {
        // Set before the start, so the consent check reads REQUIRED.
        ConsentInformation.status = ConsentInformation.ConsentStatus.REQUIRED;
        MainScreenTest.start(null);
        assertEquals(EntitlementState.REQUIRED, SpadesApplication.appComponent.getAdConsent());
        assertEquals("What's new", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip_dialog_title)).getText().toString());
    }
}
