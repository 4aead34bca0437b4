/*
 * Reads a table from the engine at the start of bidding, shows it in the double-row hand layout
 * inside a bare activity, and checks the south hand. The hand must show exactly the dealt cards,
 * and it must be laid out anew when the hand display setting changes. freshStore drops the cached
 * preferences and points appComponent at a new instance, and the display change later writes
 * through that instance.
 */
package com.briteren.android.spades.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.cards2.Card;
import app.settings.GamePreferences;
import cards.game.state.DetailedState;
import cards.game.state.GameTable;
import com.briteren.android.cards.layout.HandLayout;
import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;
import com.briteren.spades.ai.SpadesCppAiWrapper;
import com.briteren.spades.ai.SpadesEngine;
import java.util.HashSet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import spades.ai.GameType;
import spades.ai.SpadesAiOptions;

/** The play table, inflated from its layout, shows a table read from the engine. */
@RunWith(RobolectricTestRunner.class)
public class TableLayoutTest {

    @Before
    public void freshStore() {
        GamePreferences.instance = null;
        SpadesApplication.appComponent = GamePreferences.getInstance();
    }

    @Test
    public void southHandShowsTheDealtCards() {
        // Seed "7" and one gm:0 command bring the engine to bidding; the assert below confirms
        // this before any view is built.
        SpadesCppAiWrapper engine = new SpadesCppAiWrapper();
        engine.setMove(new SpadesAiOptions(GameType.PARTNERSHIP_SPADES));
        engine.setState("7");
        engine.setMode("gm:0");
        GameTable table = SpadesEngine.readTable(engine.getTableState());
        assertEquals(DetailedState.bidBid, table.state);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Inflated without a parent and then set as the content view, so the layout is attached to
        // the activity's window.
        View root = activity.getLayoutInflater().inflate(R.layout.table_layout_double_row_hand, null);
        activity.setContentView(root);
        SpadesCardTableLayout tableLayout = root.findViewById(R.id.table_layout);
        tableLayout.setTableState(table);

        HandLayout south = tableLayout.findViewById(R.id.south_hand);
        assertEquals(13, south.getChildCount());
        // The cards are compared as sets, so display order does not matter; the count of 13 above
        // catches duplicates that a set comparison would hide.
        assertEquals(new HashSet<>(table.currentMove.hand.getHand(2)), new HashSet<Card>(south.getCards()));

        // Another display type packs the same hand anew at the same size.
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper idle the layout pass has run, so this is the 13th card's laid-out left
        // edge.
        int lastLeft = south.getChildAt(12).getLeft();
        // commit writes synchronously. applyDisplaySettings is then given the same table, so only
        // the display type differs, and a second idle lays the hand out again before the edge is
        // compared.
        SpadesApplication.appComponent.prefs.edit().putString("handDisplay", "SINGLE_ROW_HALF_CARD_MAX_SPACING").commit();
        tableLayout.applyDisplaySettings(table);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(lastLeft, south.getChildAt(12).getLeft());
    }
}
