/*
 * Shows the rate-us dialog unless it has been turned off or was prompted too recently. It wires
 * the dialog's feedback link and three buttons to handlers that share one preferences editor. show
 * itself writes nothing to the preferences; only those handlers get the editor.
 */
package app.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.briteren.android.spades.R;

import app.ui.FeedbackEmailSpan;
import app.ui.MultiActionClickListener;
import app.ui.RatePromptClickListener;

/**
 * The rate-us prompt, shown over the game-over screen of a won game (kind 11 of
 * calsavo.TaskRunnable): not after "don't show again" or "rate", nor within the given number of
 * days of the last "maybe later" or feedback e-mail.
 */
public final class RatePrompt {
    public static void show(Activity activity, int days) {
        SharedPreferences prefs = activity.getSharedPreferences("RateUsManager", 0);
        // A missing date reads as 0, so the time since then always exceeds the wait and the prompt
        // can show.
        long lastPrompt = prefs.getLong("PREF_RATE_US_LAST_PROMPT_DATE", 0);
        if (prefs.getBoolean("PREF_RATE_US_DONT_SHOW_AGAIN", false)
                || System.currentTimeMillis() - lastPrompt < days * 24L * 60 * 60 * 1000) {
            return;
        }
        FragmentActivity host = (FragmentActivity) activity;
        SharedPreferences.Editor editor = prefs.edit();
        View view = host.getLayoutInflater().inflate(R.layout.rate_us_prompt, null);
        AlertDialog dialog = new AlertDialog.Builder(host).setView(view).create();
        String feedback = host.getString(R.string.rate_us_feedback);
        SpannableString message = new SpannableString(host.getString(R.string.rate_us_message, feedback));
        // The span covers the first place the feedback text appears in the formatted message.
        int start = message.toString().indexOf(feedback);
        // The span gets the editor and the dialog, like the buttons below.
        message.setSpan(new FeedbackEmailSpan(host, editor, dialog), start, start + feedback.length(), 0);
        TextView messageView = (TextView) view.findViewById(R.id.rate_us_message);
        messageView.setText(message);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // Rate has its own listener, while later and never share RatePromptClickListener and
        // differ only by kinds 0 and 1.
        view.findViewById(R.id.rate_us_rate).setOnClickListener(new MultiActionClickListener(host, editor, dialog));
        view.findViewById(R.id.rate_us_later).setOnClickListener(new RatePromptClickListener(host, editor, dialog, 0));
        view.findViewById(R.id.rate_us_never).setOnClickListener(new RatePromptClickListener(host, editor, dialog, 1));
        // The dialog is created before the span and the listeners so they can hold it.
        dialog.show();
    }
}
