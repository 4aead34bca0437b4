/*
 * Opens the app's store listing. It tries the market link first and falls back to the browser link
 * when no activity can handle the first one.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.briteren.android.spades.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RateUsLauncher
{
    public static final Logger LOG = LoggerFactory.getLogger (RateUsLauncher.class);

    public static void openStoreListing (Context ctxt)
    {
        // fetch the app market URL; fall back to the browser link
        String url = ctxt.getString (R.string.store_app_market_link);
        LOG.debug ("launching the app store: rate us {}", url);
        try
        {
            ctxt.startActivity (new Intent (Intent.ACTION_VIEW, Uri.parse (url)));
        }
        catch (ActivityNotFoundException anfe)
        {
            // Only ActivityNotFoundException triggers the fallback; if the browser link also
            // fails, the exception reaches the caller.
            url = ctxt.getString (R.string.store_app_browser_market_link);
            ctxt.startActivity (new Intent (Intent.ACTION_VIEW, Uri.parse (url)));
        }
    }
}
