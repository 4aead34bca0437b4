package com.briteren.android.cards.preferences;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import app.shared.core.common.AdConsentPrompt;

public class AdConsentPreference extends Preference
{
	public AdConsentPreference(Context context)
	{
		super(context);
	}

	public AdConsentPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AdConsentPreference(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The cast throws ClassCastException unless getContext() is an Activity. Each call builds and
	 * shows a new consent prompt.
	 */
	@Override
	public void onClick()
	{
		new AdConsentPrompt((Activity)this.getContext()).show();
	}
}
