/*
 * Lets the user pick an image and stores it as the custom colour-list image. onCreate at once
 * opens a content picker for image types with request code 10033. onActivityResult copies the
 * chosen stream into app storage in 16 KiB chunks, marks the preference named by the launching
 * intent's EXTRA_PREFERENCE_KEY as "CUSTOM", and finishes the activity in every case.
 */
package com.briteren.android.cards.preferences.colorlist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import b.b.c.j;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ColorListPreferenceHelperActivity extends j
{
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and cancelled picks change nothing and go straight to finish.
		if (requestCode == 10033)
		{
			if (resultCode == RESULT_OK)
			{
				Uri uri = data.getData();

				// Every pick overwrites this one file in the app's files directory.
				File customCardTextureFile = new File(getFilesDir().getAbsolutePath(), "color_list_custom");
				boolean copied = false;

				try (InputStream is = getContentResolver().openInputStream(uri);
					 OutputStream os = new FileOutputStream(customCardTextureFile))
				{
					byte[] buffer = new byte[16 * 1024];
					int count;

					while ((count = is.read(buffer)) != -1)
					{
						// A failed write is reported and ends the copy
						try
						{
							os.write(buffer, 0, count);
						}
						catch (IOException e)
						{
							e.printStackTrace();
							throw e;
						}
					}
					// Reached only when the whole stream copied without an exception.
					copied = true;
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				// Only a finished copy selects the custom image.
				if (copied)
				{
					// The intent that started this activity, not the picker result.
					Intent intent = getIntent();
					String key = intent.getStringExtra("EXTRA_PREFERENCE_KEY");
					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor spe = sharedPreferences.edit();
					spe.putString(key, "CUSTOM");
					spe.commit();
				}
			}
		}
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setType("image/*");
		startActivityForResult(intent, 10033);
	}
}
