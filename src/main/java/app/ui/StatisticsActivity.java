/*
 * Base for the statistics screens. It inflates the statistics menu and closes the screen on the
 * back key, home or exit. On clear-statistics it asks for confirmation and, on yes, calls the
 * subclass's loadStatistics and then refreshStatistics. Two formatters choose how many decimals to
 * print from a value's size.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.briteren.android.spades.R;

import androidx.appcompat.app.AlertDialog;

import java.text.NumberFormat;

/// Base activity for the statistics screens.
public abstract class StatisticsActivity extends PlayServicesActivity {
    public static final int DEFAULT_CODE = 0;

    /// Must override to clear the current type's statistics
    public abstract void loadStatistics();

    /// Must override to load statistics
    public abstract void refreshStatistics();

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.statistics_activity, menu);
        return true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly; every other key goes to the superclass.
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        // Both the action bar home item and the exit item just finish the screen.
        if ((id == android.R.id.home) || (id == R.id.action_exit)) {
            finish();
            return true;
        }

        if(id == R.id.action_clear_statistics) {
            // Construct an AlertDialog to prompt user to confirm clearing the statistics
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(
                R.string.statistics_dialog_clear_statistics_confirmation_alert_title);
            alertDialogBuilder.setMessage(
                R.string.statistics_dialog_clear_statistics_confirmation_alert_message);
            // Not cancelable, so the user must answer yes or no.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(
                    R.string.statistics_dialog_clear_statistics_confirmation_alert_yes,
                    (dialog, which) -> { loadStatistics(); refreshStatistics(); });
            alertDialogBuilder.setNegativeButton(
                    R.string.statistics_dialog_clear_statistics_confirmation_alert_no,
                    new NeutralDialogClickListener(3));

            // Create the alert dialog and show it
            alertDialogBuilder.create().show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the value and its share of base as a formatted string resource; e.g. value 3, base
     * 40 gives 7.5 percent, printed with one decimal as "7.5" next to "3". A base of 0 or less
     * leaves the percent at 0.
     */
    public final String formatValueWithPercent(int value, int base) {
        float valueParsed = value;
        String formatted0 = StatisticsActivity.formatNumber(valueParsed);
        float percent = 0;
        if (base > 0) {
            // valueParsed is a float, so the division keeps its fraction instead of truncating to
            // an integer.
            percent = valueParsed / base * 100;
        }
        NumberFormat f = NumberFormat.getNumberInstance();
        // The same size thresholds as formatNumber, applied to the percent rather than the value.
        if (percent >= 10) {
            f.setMaximumFractionDigits(0);
        } else if (percent >= 1) {
            f.setMaximumFractionDigits(1);
        } else {
            f.setMaximumFractionDigits(2);
        }
        String formattedPercent = f.format(percent);
        return getResources()
            .getString(
                R.string.statistics_prompt_value_with_percent,
                formatted0,
                formattedPercent);
    }

    /// Useful method for formatting decimal floating point values based on magnitude
    public static String formatNumber(float value) {
        // Uses the default locale's number format, so separators follow the device setting.
        NumberFormat f = NumberFormat.getNumberInstance();
        // 10 and above prints no decimals (12.34 gives "12"), from 1 to under 10 one (2.36 gives
        // "2.4"), and below 1, negatives included, two (0.126 gives "0.13").
        if (value >= 10) {
            f.setMaximumFractionDigits(0);
        } else if (value >= 1) {
            f.setMaximumFractionDigits(1);
        } else {
            f.setMaximumFractionDigits(2);
        }
        return f.format(value);
    }
}
