/*
 * Handler callback keyed on message.what: codes 0 and 1 pass message.obj to
 * SharedUtils.checkNullObject and then throw, while every other code returns false.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

import app.ads.SharedUtils;

public final class MessageCallback implements Handler.Callback
{

    @Override
    public final boolean handleMessage(Message message)
    {
        int msgWhat = message.what;
        switch (msgWhat)
        {
            case 0:
                SharedUtils.checkNullObject(message.obj);
                throw null;

            case 1:
                SharedUtils.checkNullObject(message.obj);
                throw null;
        }
        // False lets the Handler go on to run its own handleMessage for this message.
        return false;
    }

}
