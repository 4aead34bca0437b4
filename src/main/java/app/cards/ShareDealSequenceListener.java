/*
 * Positive-button handler that turns the entered deal number into a share link and opens the
 * system share chooser with a plain-text message. Unreadable input falls back to the default
 * number.
 */
package app.cards;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.dialogs.MessageDialog;
import com.briteren.android.spades.R;

import dialogs.DealSequenceHost;

public final class ShareDealSequenceListener implements View.OnClickListener {

    public final DealSequenceHost owner;
    public final EditText input;
    public final long defaultValue;

    public ShareDealSequenceListener(DealSequenceHost owner, EditText input, long defaultValue) {
        this.owner = owner;
        this.input = input;
        this.defaultValue = defaultValue;
    }

    @Override
    public final void onClick(View it) {
        String text = input.getText().toString();
        long dealNum;
        try {
            dealNum = Long.parseLong(text);
        } catch (NumberFormatException e) {
            dealNum = defaultValue;
        }
        boolean shared = false;
        // The link joins the host string resource, the host's game name and the deal number as the
        // s query value.
        String sharingUrl = "https://" + ((Context) owner.context).getString(R.string.deal_sequence_share_host) + "/" + (String) owner.gameName + "/deal/sequence?s=" + dealNum;
        Object[] formatArgs = new Object[]{sharingUrl, ((Context) owner.context).getString(R.string.app_name)};
        // The message format takes the link and the app name as its two arguments.
        String sharingMessage = ((Context) owner.context).getString(R.string.deal_sequence_share_body_text, formatArgs);
        Intent sendIntent = new Intent();
        // Send action with text and subject extras and a text/plain type, written out as their
        // string values.
        sendIntent.setAction("android.intent.action.SEND");
        sendIntent.putExtra("android.intent.extra.TEXT", sharingMessage);
        sendIntent.putExtra("android.intent.extra.SUBJECT",
                ((Context) owner.context).getString(R.string.deal_sequence_share_mail_title_text));
        sendIntent.setType("text/plain");
        // resolveActivity returns null when no installed app accepts the intent, and the chooser
        // starts only when one does.
        if (sendIntent.resolveActivity(((Context) owner.context).getPackageManager()) != null) {
            shared = true;
            Context context = (Context) owner.context;
            context.startActivity(Intent.createChooser(sendIntent, context.getResources().getText(R.string.deal_sequence_share_chooser_title_text)));
        }

        // When nothing can handle the share, the error message shows instead.
        if (!shared) {
            (new MessageDialog((Context) owner.context)).show();
        }
    }
}
