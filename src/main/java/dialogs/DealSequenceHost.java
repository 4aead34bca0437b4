/*
 * An immutable holder handed to the deal-sequence dialog: all three references are set once by the
 * constructor and read as public final fields, with no null checks.
 */
package dialogs;

import android.content.Context;

import java.util.function.Consumer;

/**
 * What the deal-sequence dialog works for: the context it shows in, the game's name for the share
 * link's path, and who takes an entered deal sequence number.
 */
public final class DealSequenceHost {
    public final Context context;
    public final String gameName;
    public final Consumer<Long> dealSequenceConsumer;

    public DealSequenceHost(Context context, String gameName, Consumer<Long> dealSequenceConsumer) {
        this.context = context;
        this.gameName = gameName;
        this.dealSequenceConsumer = dealSequenceConsumer;
    }
}
