/*
 * Handles the shared options-menu items by id. Help and about open the same help screen with
 * different HTML resources, settings opens the class held in secondary, exit finishes the given
 * activity, and feedback opens an email chooser. primary starts every activity, while only exit
 * uses the activity argument. Each handled branch logs its analytics event before acting and
 * returns true, so callers fall through to their own items only on false.
 */
package menu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import analytics.Analytics;
import com.briteren.android.cards.HelpActivity;
import com.briteren.android.spades.R;

/**
 * The options-menu items the main and game screens share: help, about, settings, exit and
 * feedback.
 */
public final class CommonMenuHandler {

  /** The context that starts the activities. */
  public final Context primary;
  /** The settings activity class. */
  public final Class secondary;

  public CommonMenuHandler(Context primary, Class secondary) {
    this.primary = primary;
    this.secondary = secondary;
  }

  /**
   * Returns true for the five handled ids and false for anything else, so the caller can handle
   * other items. Each handled item logs its own analytics event first.
   */
  public final boolean handleMenuItem(final Activity activity, final MenuItem item) {
    final int itemId = item.getItemId();
    if (itemId == R.id.action_help) {
      Analytics.getInstance().logEvent("menu_help");
      // Help and about build the same intent and differ only in the raw resource put under
      // HTML_RESOURCE_ID.
      Context context = (Context) primary;
      Intent i = new Intent(context, HelpActivity.class);
      Bundle data = new Bundle();
      data.putInt("HTML_RESOURCE_ID", R.raw.help);
      i.putExtras(data);
      context.startActivity(i);
      return true;
    } else if (itemId == R.id.action_about) {
      Analytics.getInstance().logEvent("menu_about");
      Context context = (Context) primary;
      Intent i = new Intent(context, HelpActivity.class);
      Bundle data = new Bundle();
      data.putInt("HTML_RESOURCE_ID", R.raw.about);
      i.putExtras(data);
      context.startActivity(i);
      return true;
    } else if (itemId == R.id.action_settings) {
      Analytics.getInstance().logEvent("menu_settings");
      // Here secondary holds the activity class to open for settings.
      final Intent intent = new Intent((Context) primary, (Class) secondary);
      ((Context) primary).startActivity(intent);
      return true;
    } else if (itemId == R.id.action_exit) {
      Analytics.getInstance().logEvent("menu_exit");
      // Exit closes the activity passed in, not primary, so the two need not be the same object.
      activity.finish();
      return true;
    } else if (itemId == R.id.action_feedback) {
      Analytics.getInstance().logEvent("menu_feedback");
      Context context = (Context) primary;
      Integer address = R.string.email_send_feedback_address;
      // The subject string resource takes the app name as its format argument.
      String subject = context.getString(R.string.email_send_feedback_subject, context.getString(R.string.app_name));
      Resources resources = context.getResources();
      // Builds a mailto link with the encoded subject and an empty body.
      Uri uri = Uri.parse("mailto:" + (address == null ? "" : resources.getString(address.intValue()))
              + "?subject=" + Uri.encode(subject, "UTF-8") + "&body=" + Uri.encode("", "UTF-8"));
      // SENDTO with a mailto URI limits the choice to apps that handle email.
      Intent intent = new Intent("android.intent.action.SENDTO", uri);
      try {
        context.startActivity(Intent.createChooser(intent, resources.getString(R.string.email_chooser_title)));
      } catch (ActivityNotFoundException e) {
        // Without an email app the chooser cannot start, so a toast is shown instead.
        Toast.makeText(context, R.string.email_no_email_client_installed, Toast.LENGTH_SHORT).show();
      }
      // True is returned even when no email app was found, since the toast has already answered
      // the tap.
      return true;
    }
    // Any other id is left to the caller.
    return false;
  }
}
