/*
 * Builds the developer settings screen from the stored preferences and writes each change straight
 * back. Both think-time spinners share one list of labels, one for each ANIMATION_SPEED_DELAYS
 * entry. They store the chosen position rather than the delay, so the stored value is an index
 * into that array. The checkbox writes customDealSequence on every toggle.
 */
package com.briteren.android.cards;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

import app.ui.AppPreferences;

/**
 * Developer settings, opened by two long presses on the main screen's title: the computer's
 * minimum think times for bids and card plays (indexes into AppPreferences.ANIMATION_SPEED_DELAYS,
 * read by MoveRequestHandler; absent means no minimum) and the customDealSequence flag.
 */
public class DevelopmentSettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.development_settings);
        SharedPreferences prefs = SpadesApplication.appComponent.prefs;
        // Label i shows ANIMATION_SPEED_DELAYS[i] through the delay string resource, so spinner
        // position i matches array index i.
        String[] delays = new String[AppPreferences.ANIMATION_SPEED_DELAYS.length];
        for (int i = 0; i < delays.length; i++) {
            delays[i] = getString(R.string.development_settings_delay_ms, AppPreferences.ANIMATION_SPEED_DELAYS[i]);
        }
        bindThinkTime(prefs, delays, R.id.development_settings_min_bid_think_time, "minBidComputerThinkTime");
        bindThinkTime(prefs, delays, R.id.development_settings_min_play_think_time, "minPlayCardComputerThinkTime");
        CheckBox customDealSequence = findViewById(R.id.development_settings_custom_deal_sequence);
        customDealSequence.setChecked(prefs.getBoolean("customDealSequence", false));
        // apply() writes in the background, so toggling never blocks the UI thread.
        customDealSequence.setOnCheckedChangeListener((button, checked) -> prefs.edit().putBoolean("customDealSequence", checked).apply());
    }

    /**
     * Binds one spinner to one preference key; both keys go through these same steps, so the two
     * spinners behave alike.
     */
    private void bindThinkTime(SharedPreferences prefs, String[] delays, int spinnerId, String key) {
        Spinner spinner = findViewById(spinnerId);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, delays));
        // An unset key selects position 0, the first delay.
        spinner.setSelection(prefs.getInt(key, 0));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first selection only shows the stored index; nothing is written until it
                // changes.
                if (position != prefs.getInt(key, 0)) {
                    prefs.edit().putInt(key, position).apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
