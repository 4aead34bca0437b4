package com.briteren.android.spades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.briteren.android.cards.HelpActivity;

import app.settings.GamePreferences;

/** The settings screens, and help and about, opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void freshStore() {
        GamePreferences.instance = null;
        SpadesApplication.appComponent = GamePreferences.getInstance();
    }

    static String page(MainActivity main, int item) {
        shadowOf(main).clickMenuItem(item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        return ((TextView) help.findViewById(R.id.help_text)).getText().toString();
    }

    @Test
    public void helpAndAboutOpenWithTheirPage() {
        MainActivity main = MainScreenTest.start(null);
        assertTrue(page(main, R.id.action_help).startsWith("How to play Spades"));
        assertTrue(page(main, R.id.action_about).contains("Send questions and suggestions"));
    }
}
