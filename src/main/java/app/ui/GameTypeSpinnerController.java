/*
 * Fills the game-variation spinner with the built-in game types and, under a custom preset, the
 * visible custom games. It also keeps the spinner's selection matching a stored value. onDismissed
 * creates the adapter and wires up GameTypeSelectedListener. onPrompt needs that adapter and
 * rebuilds the parallel optionLabels and optionValues lists, which the listener then indexes by
 * spinner position.
 */
package app.ui;

import android.content.Context;
import android.widget.Spinner;

import app.rules.CustomOptions;
import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

import app.rules.RuleEntry;
import cards.game.state.GameStateChecks;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import calsavo.OptionSpinnerAdapter;
import spades.ai.SpadesAiOptions;

public final class GameTypeSpinnerController
    implements GameStateListener
{
    // integer id of the Spinner widget
    public final int spinnerId;

    // the preference key that the selection is stored under
    public final String prefKey;

    // the built-in game type keys and their display strings
    public final List<String> keys;
    /**
     * keys and labels come from parallel resource arrays, so index i of each describes the same
     * built-in game type.
     */
    public final List<String> labels;

    // the adapter for one of the Spinner widgets
    public OptionSpinnerAdapter adapter;

    // options to show (on screen); and
    // the values stored for those on-screen options
    public ArrayList<String> optionLabels;
    /**
     * The label shown at position i is stored as optionValues at position i when the player picks
     * it.
     */
    public ArrayList<String> optionValues;

    public GameTypeSpinnerController ()
    {
        Context ctxt = SpadesApplication.getAppContext();
        keys = Arrays.asList (ctxt.getResources().getStringArray (R.array.game_type_keys));
        labels = Arrays.asList (ctxt.getResources().getStringArray (R.array.game_type_strings));
        spinnerId = R.id.main_game_variation_spinner;
        prefKey = "gameType";
    }

    @Override
    public void onPrompt (MainActivity2 activity, String selected)
    {
        Spinner spinner = activity.findViewById (spinnerId);
        // A fresh copy is made on every call because Arrays.asList returns a fixed-size list and
        // custom entries are appended below.
        optionValues = new ArrayList<> (keys);
        optionLabels = new ArrayList<> (labels);

        // display any extra labels (probably custom games)
        AppPreferences appPreferences = SpadesApplication.appComponent;
        SpadesAiOptions game = (SpadesAiOptions) appPreferences.game;
        // Custom games appear only under a custom preset and only if marked visible; each stores
        // its preset type's string as the value.
        if (GameStateChecks.isCustomPreset (game.presetType))
        {
            CustomOptions rules = appPreferences.loadCustomOptions();
            for (int i = 0; i < rules.entries.size(); i++) {
                RuleEntry entry = rules.get(i);
                if (entry.visible) {
                    optionLabels.add (entry.name);
                    optionValues.add (((SpadesAiOptions) entry.value).presetType.toString());
                }
            }
        }
        // Needs the adapter created in onDismissed; before that call, adapter is null.
        adapter.clear();
        adapter.addAll (optionLabels);
        adapter.notifyDataSetChanged();

        // if not already selected, select this one...
        int selectedIndex = optionValues.indexOf (selected);
        int oldSelection = spinner.getSelectedItemPosition();
        if (selectedIndex >= 0 && selectedIndex < spinner.getAdapter().getCount()) {

            // An unchanged position is left alone, so setSelection is called only when the
            // selection actually moves.
            if (selectedIndex != oldSelection) {
                spinner.setSelection (selectedIndex);
            }
        }
    }

    @Override
    public void onDismissed (MainActivity2 activity)
    {
        Spinner spinner = activity.findViewById (spinnerId);
        // The listener keeps this controller so it can read optionValues, which onPrompt rebuilds
        // later.
        spinner.setOnItemSelectedListener (new GameTypeSelectedListener (this, activity));
        android.widget.ArrayAdapter<String> spinAdapter =
                new OptionSpinnerAdapter(
                        this,
                        activity,
                        R.layout.main_spinner_dropdown_item,
                        new ArrayList<>(),
                        activity,
                        2
                );

        spinner.setAdapter (spinAdapter);
        // Kept so onPrompt can refill the same adapter instance that the spinner shows.
        adapter = (OptionSpinnerAdapter)spinAdapter;
    }
}
