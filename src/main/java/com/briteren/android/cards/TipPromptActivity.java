/*
 * Shows a tip screen for a string key at most once every 24 hours, until the user opts out.
 * showIfNeeded checks two default shared-preference entries per key, the enabled flag
 * "TipDialog"+key and the last-dismissed time "TipDialogShownTime"+key. If both allow it, it
 * starts this activity with the key, title id and message id as extras. The OK button records the
 * current time and, when the checkbox is ticked, writes false to the enabled flag, so later
 * showIfNeeded calls skip that key.
 */
package com.briteren.android.cards;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import b.b.c.j;
import b.l.b.e_2;

import com.briteren.android.spades.R;

import app.shared.core.common.ui.ViewClickListener;

import h.a.b_2;
import h.a.c_2;

import java.util.Date;

public class TipPromptActivity extends j
{
	public static final b_2 LOGGER = c_2.c(TipPromptActivity.class);

	/**
	 * Epoch milliseconds of the last OK press for this key, or 0 if none was ever recorded, which
	 * makes the tip due at once.
	 */
	public static long getTipShownTime(Activity activity, String key)
	{
		return PreferenceManager.getDefaultSharedPreferences(activity).getLong("TipDialogShownTime" + key, 0);
	}

	public static boolean isTimeToShowAgain(Activity activity, String key)
	{
		Date now = new Date();
		Date lastShown = new Date(getTipShownTime(activity, key));
		// Due once at least 86,400,000 ms have passed, so a stored 0 is always due; if the clock
		// moved back, the difference is negative and the tip is not due.
		return (now.getTime() - lastShown.getTime()) >= 24 * 60 * 60 * 1000;
	}

	public static void showIfNeeded(e_2 activity, String key, Integer titleId, int messageId)
	{
		// Defaults to true; only stopShowingTip writes false.
		boolean show = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("TipDialog" + key, true);
		LOGGER.b("showIfNeeded key: {} show: {} lastShown {} timeToShowAgain {}",
				key, show, new Date(getTipShownTime(activity, key)), isTimeToShowAgain(activity, key));
		// The shown time is saved only on OK, so calling this again before OK is pressed starts
		// another tip activity.
		if (show && isTimeToShowAgain(activity, key))
		{
			Intent intent = new Intent(activity, TipPromptActivity.class);
			intent.putExtra("EXTRA_KEY", key);
			intent.putExtra("EXTRA_TITLE_ID", titleId);
			intent.putExtra("EXTRA_MESSAGE_ID", messageId);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tip_dialog_prompt);

		Intent intent = getIntent();
		if (intent != null)
		{
			final String k = intent.getStringExtra("EXTRA_KEY");
			int titleId = intent.getIntExtra("EXTRA_TITLE_ID", 0);
			int messageId = intent.getIntExtra("EXTRA_MESSAGE_ID", 0);

			// A zero or absent title id closes the screen without saving a shown time, so the tip
			// stays due.
			if (titleId == 0)
			{
				finish();
				return;
			}

			((TextView)findViewById(R.id.tip_dialog_title)).setText(titleId);
			((TextView)findViewById(R.id.tip_dialog_content)).setText(messageId);
			((TextView)findViewById(R.id.tip_dialog_content)).setMovementMethod(LinkMovementMethod.getInstance());
			findViewById(R.id.tip_dialog_prompt_ok_button).setOnClickListener(new ViewClickListener()
			{
				@Override
				public void onViewClick(View v)
				{
					CheckBox checkBox = (CheckBox)findViewById(R.id.tip_dialog_checkbox);
					// Saved on every OK press, ticked or not, which restarts the 24-hour wait.
					saveTipShownTime(TipPromptActivity.this, k);
					if (checkBox.isChecked())
					{
						// A ticked box turns the tip off for good.
						stopShowingTip(TipPromptActivity.this, k);
					}
					finish();
				}
			});
		}
	}

	private static void stopShowingTip(Activity activity, String key)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor spe = sp.edit();
		spe.putBoolean("TipDialog" + key, false);
		spe.commit();
	}

	private static void saveTipShownTime(Activity activity, String key)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor spe = sp.edit();
		spe.putLong("TipDialogShownTime" + key, new Date().getTime());
		spe.commit();
	}
}
