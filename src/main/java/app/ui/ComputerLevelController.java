/*
 * Keeps the main screen's computer-level spinner in step with a stored level string. onDismissed
 * sets the spinner's adapter and installs ComputerLevelSelectedListener. onPrompt reads that
 * adapter's count to choose the entry, so onDismissed must run first.
 */
package app.ui;

import android.widget.Spinner;

import com.briteren.android.spades.R;

import calsavo.OptionSpinnerAdapter;

public final class ComputerLevelController
    implements GameStateListener
{
    /**
     * Order matters: ComputerLevelSelectedListener maps a spinner position straight into this
     * list, so it must line up with the labels in R.array.main_screen_computer_levels, and CUSTOM
     * must stay last.
     */
    public static final com.google.common.collect.ImmutableList LEVEL_OPTIONS =
            com.google.common.collect.ImmutableList.of (
                    "1,1,1,1",
                    "2,2,2,2",
                    "3,3,3,3",
                    "4,4,4,4",
                    "5,5,5,5",
                    "6,6,6,6",
                    "C,C,C,C",
                    "CUSTOM"
            );

    public ComputerLevelController()
    {
    }

    public static com.google.common.collect.ImmutableList getLevelOptions ()
    {
        return LEVEL_OPTIONS;
    }

    @Override
    public void onPrompt (MainActivity2 activity, String selected)
    {
        Spinner spinner = activity.findViewById (R.id.main_computer_level_spinner);

        // unknown levels select the last ("CUSTOM") entry
        int index = LEVEL_OPTIONS.indexOf (selected);
        // Example: a stored value that is not listed, such as "2,3,4,5", gives index -1 and
        // becomes 7, the CUSTOM entry.
        if (index < 0) {
            index = LEVEL_OPTIONS.size() - 1;
        }

        // Skips the selection when the adapter holds fewer labels than the chosen index.
        if (index >= 0 && index < spinner.getAdapter().getCount()) {
            spinner.setSelection (index);
        }
    }

    @Override
    public void onDismissed (MainActivity2 activity)
    {
        Spinner spinner = activity.findViewById (R.id.main_computer_level_spinner);
        spinner.setOnItemSelectedListener (new ComputerLevelSelectedListener(activity));

        // These labels fill the spinner, and their order must match LEVEL_OPTIONS position for
        // position.
        String[] items = activity.getResources().getStringArray (R.array.main_screen_computer_levels);
        OptionSpinnerAdapter computerLevelSpinnerAdapter =
            new OptionSpinnerAdapter(this, activity, items, activity);
        spinner.setAdapter (computerLevelSpinnerAdapter);
    }
}
