/*
 * Settings entry that shares the app's store link as plain text. Subject, text and chooser title
 * are built from string resources when the preference is inflated with attributes. The title and
 * summary are rebuilt from the app name on every call. A tap logs an analytics event and opens a
 * send chooser with the stored strings.
 */
package com.briteren.android.cards.preferences;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.briteren.android.spades.R;

import analytics.Analytics;

public class SharePreference extends Preference {
    public String chooserTitle;
    public String subject;
    public String text;

    public SharePreference(Context context) {
        super(context, null);
        chooserTitle = "";
        subject = null;
        text = null;
        // With no attributes the subject and text stay null, so a share started from an instance
        // built this way carries null subject and text extras.
        initFromAttributes(null);
    }

    public SharePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        chooserTitle = "";
        subject = null;
        text = null;
        initFromAttributes(attrs);
    }

    public SharePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        chooserTitle = "";
        subject = null;
        text = null;
        initFromAttributes(attrs);
    }

    public final void initFromAttributes(AttributeSet attrs) {
        if (attrs != null) {
            String appName = getContext().getString(R.string.app_name);
            String link = getContext().getString(R.string.store_app_browser_market_link);

            subject = getContext().getString(R.string.preference_share_extra_subject, appName);
            text = getContext().getString(R.string.preference_share_extra_text, appName, link);
            chooserTitle = getContext().getString(R.string.preference_share_chooser_title, appName);
        }

        // Guarantees that createChooser receives a non-null title.
        chooserTitle = chooserTitle == null ? "" : chooserTitle;
    }

    @Override
    public final CharSequence getSummary() {
        // Built on each call from resources, so XML summary attributes have no effect.
        return getContext().getString(R.string.preference_share_summary, getContext().getString(R.string.app_name));
    }

    @Override
    public final CharSequence getTitle() {
        return getContext().getString(R.string.preference_share_title, getContext().getString(R.string.app_name));
    }

    @Override
    public final void onClick() {
        Analytics.getInstance().logEvent("menu_share_preference");

        Intent share = new Intent();
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");

        // The chooser makes the user pick a target app on every tap rather than using a remembered
        // default.
        share = Intent.createChooser(share, chooserTitle);
        getContext().startActivity(share);
    }
}
