/*
 * A clickable text span that, when tapped, logs an "Email" rate-us event and stamps the last
 * prompt time. It then opens the feedback email URI from resources with an ACTION_VIEW intent and
 * closes the dialog that holds the span.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import logging.Logger;

import com.briteren.android.spades.R;

public final class FeedbackEmailSpan extends ClickableSpan {
    public final Dialog dialog;
    public final Context context;
    public final SharedPreferences.Editor editor;

    public FeedbackEmailSpan(androidx.fragment.app.FragmentActivity activity, SharedPreferences.Editor editor, AlertDialog alertDialogWrapper) {
        this.context = activity;
        this.editor = editor;
        this.dialog = alertDialogWrapper;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        RateUsPrefs.logRateUsEvent("Email");
        // The prompt time is stored before the launch, so it is recorded even when no app can open
        // the URI.
        RateUsPrefs.setLastPromptDate(this.editor);
        Context context = this.context;
        String string = context.getString(R.string.preference_feedback_email_uri);
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(string)));
        } catch (ActivityNotFoundException e) {
            Logger.log("AppStoreUtils", "Failed to launch feedback email uri");
        }
        // Runs whether or not the launch succeeded.
        this.dialog.dismiss();
    }
}
