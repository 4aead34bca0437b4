/*
 * Saves the level picked in the computer-level spinner to the default shared preferences under
 * playerComputerLevels. It maps the spinner position to ComputerLevelController's option list.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

public final class ComputerLevelSelectedListener
    implements AdapterView.OnItemSelectedListener
{
    public final Context context;

    public ComputerLevelSelectedListener (Context context)
    {
        this.context = context;
    }

    @Override
    public void onNothingSelected (AdapterView<?> parent)
    {

    }

    @Override
    public void onItemSelected (AdapterView<?> parent, View view, int position,
                                long id)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences (context);
        String option = (String) ComputerLevelController.getLevelOptions().get (position);
        // Picking CUSTOM writes nothing, so the level string stored earlier stays in effect;
        // apply() saves in the background.
        if ( !"CUSTOM".equals (option))
        {
            SharedPreferences.Editor editor = prefs.edit ();
            editor.putString ("playerComputerLevels", option);
            editor.apply ();
        }
    }
}
