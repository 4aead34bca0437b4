package com.google.android.gms.internal.ads;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.briteren.android.spades.R;

/**
 * The project's message dialog (despite its package): shows a message with an OK button, which
 * runs e when it is set. a() shows it.
 */
public final class r4_2 {
    public final Context context;
    public final int messageId;
    public final Runnable e;

    public r4_2(Context context) {
        this(context, R.string.generic_error_message, null);
    }

    public r4_2(Context context, int messageId, Runnable onOk) {
        this.context = context;
        this.messageId = messageId;
        this.e = onOk;
    }

    public final void a() {
        new AlertDialog.Builder(context).setMessage(messageId)
            .setPositiveButton(android.R.string.ok, (dialog, which) -> { if (e != null) e.run(); })
            .show();
    }
}
