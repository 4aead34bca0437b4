/*
 * Dialog OK handler that reads a whole number from the text field and passes it to the host's
 * deal-sequence consumer.
 */
package app.cards;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.function.Consumer;

import dialogs.DealSequenceHost;

public final class LongInputOkListener implements DialogInterface.OnClickListener {

    public final DealSequenceHost owner;
    public final EditText input;
    public final long defaultValue;

    public LongInputOkListener(DealSequenceHost owner, EditText input, long defaultValue) {
        this.owner = owner;
        this.input = input;
        this.defaultValue = defaultValue;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String text = this.input.getText().toString();
        long value;
        try {
            // Blank text, non-digits, or a value past the long range each throw
            // NumberFormatException and fall back to the default, so the consumer gets a number on
            // every click.
            value = Long.parseLong(text);
        } catch (NumberFormatException e) {
            value = this.defaultValue;
        }
        ((Consumer) this.owner.dealSequenceConsumer).accept(value);
    }
}
