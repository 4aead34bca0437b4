/*
 * Handles a pick in a game-type spinner by storing the chosen value under the controller's
 * preference key. For the gameType key, while a custom preset is active, it also works out and
 * applies the matching game settings, and it then refreshes the main view. The values come from
 * GameTypeSpinnerController.optionValues, which onPrompt fills in the same order as the spinner's
 * labels.
 */
package app.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import app.rules.RuleEntry;
import app.settings.GamePreferences;
import cards.game.state.GameOverSettings;
import cards.game.state.GameStateChecks;
import app.rules.CustomOptions;
import com.briteren.android.spades.SpadesApplication;
import spades.ai.GameType;
import spades.ai.SpadesAiOptions;

public final class GameTypeSelectedListener
    implements AdapterView.OnItemSelectedListener
{
    public final GameTypeSpinnerController controller;
    public final MainActivity2 activity;

    public GameTypeSelectedListener (GameTypeSpinnerController controller,
                                     MainActivity2 activity)
    {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onItemSelected (AdapterView<?> parent, View view, int position,
                                long id)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences (activity);

        // The position indexes optionValues, which is parallel to the adapter's labels that
        // onPrompt built.
        String option = controller.optionValues.get (position);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString (controller.prefKey, option);
        editor.apply();

        // Settings are reapplied only when the current game uses a custom preset and this spinner
        // writes gameType.
        if (GameStateChecks.isCustomPreset (
                ((SpadesAiOptions) SpadesApplication.appComponent.game).presetType) &&
            controller.prefKey.equals ("gameType"))
        {
            AppPreferences appPreferences = SpadesApplication.appComponent;
            GameType gameType = ((GamePreferences) appPreferences).getGameType();
            GameOverSettings options = null;
            // The preset check repeats the outer one, so the branch turns on whether the chosen
            // game type is a custom one.
            if (GameStateChecks.isCustomPreset (((SpadesAiOptions) appPreferences.game).presetType) &&
                GameStateChecks.isCustomGameType (gameType))
            {
                // use the custom game that has this game type
                CustomOptions rules = appPreferences.loadCustomOptions();
                // Takes the first non-null entry whose preset type equals the chosen game type,
                // whether or not that entry is visible.
                for (int i = 0; i < rules.entries.size(); i++) {
                    RuleEntry entry = rules.get(i);
                    if (entry != null && ((SpadesAiOptions) entry.value).presetType == gameType) {
                        options = (GameOverSettings) entry.value;
                        break;
                    }
                }
                // If no custom entry matches the chosen type, it throws rather than applying null
                // settings.
                if (options == null) {
                    throw new IllegalStateException();
                }
            }
            else
            {
                // For a built-in game type, a new SpadesAiOptions is built for that type.
                options = new SpadesAiOptions (gameType);
            }
            appPreferences.applyGameSettings (options);
        }
        // Runs on every selection, including those that apply no settings.
        activity.refreshMainView();
    }

    @Override
    public void onNothingSelected (AdapterView<?> parent)
    {

    }
}
