/*
 * Helper that lets the user pick an image for a custom background. onCreate starts a content
 * picker for images. onActivityResult copies the picked image into the app's files directory,
 * stores the resulting BackgroundSource under the preference key passed in the launching intent,
 * and finishes.
 */
package com.briteren.android.cards.preferences.custombackground;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.BackgroundSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CustomBackgroundTypePreferenceHelperActivity extends AppCompatActivity {

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The caller must supply this extra; it names the default-preferences entry that receives
        // the result.
        String preferenceKey = getIntent().getStringExtra("EXTRA_PREFERENCE_KEY");
        BackgroundSource resultValue;
        // A cancelled pick or any other request code falls to the theme colour.
        if (requestCode == 10033 && resultCode == RESULT_OK) {
            Uri uri = data.getData();

            // FileOutputStream truncates this file, so each pick replaces the previous image.
            File internalFile = new File(getFilesDir().getAbsolutePath(), "color_list_custom");
            // Only a finished copy selects the custom image; a failed one keeps the theme colour.
            resultValue = BackgroundSource.USE_THEME_BACKGROUND_COLOR;
            try (InputStream is = getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(internalFile)) {
                // Copies in 16 KB chunks. read returns -1 at end of stream. Copy exceptions are
                // printed.
                byte[] buffer = new byte[16384];

                while (true) {
                    int numread = is.read(buffer);
                    if(numread == -1) {
                        break;
                    }

                    try {
                        os.write(buffer, 0, numread);
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    }
                }
                resultValue = BackgroundSource.USE_CUSTOM_IMAGE;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            resultValue = BackgroundSource.USE_THEME_BACKGROUND_COLOR;
        }

        // commit writes synchronously, so the value is stored before the activity finishes.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(preferenceKey, resultValue.toString()).commit();

        // No layout is ever set, so finishing returns straight to the caller.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setType("image/*");
        // Request code 10033 must match the check in onActivityResult.
        startActivityForResult(intent, 10033);
    }
}
