/*
 * Reads a raw resource into a string, parses it as HTML and shows it in a text view whose links
 * respond to taps. The resource id comes from the launching intent, with R.raw.help when the extra
 * is absent. The toolbar's up arrow just finishes the activity.
 */
package com.briteren.android.cards;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.briteren.android.spades.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the raw HTML page named by the extra HTML_RESOURCE_ID (R.raw.help or R.raw.about).
 */
public class HelpActivity extends AppCompatActivity {
    public static final String HTML_RESOURCE_ID = "HTML_RESOURCE_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.my_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView text = findViewById(R.id.help_text);
        text.setText(Html.fromHtml(readPage(getIntent().getIntExtra(HTML_RESOURCE_ID, R.raw.help))));
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public final String readPage(int resourceId) {
        try (InputStream in = getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1, so the whole page is read whatever
            // its size.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding only after the whole page is read keeps multi-byte UTF-8 characters intact
            // across chunk borders; a read failure gives an empty page instead of an exception.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
