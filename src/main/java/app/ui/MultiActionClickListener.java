package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import analytics.Analytics;
import app.cards.BaseGameTableLayout;
import app.cards.ResultCallback;
import app.cards2.Hand;
import com.briteren.android.cards.layout.HandLayout;
/* Left out until the rate-us prompt joins the build:
import calsavo.AlertDialogWrapper;
*/

/**
 * One listener for three actions chosen by kind: 0 opens a more-games link, 1 handles rate-us, and
 * any other value plays a tapped trick card.
 */
public final class MultiActionClickListener
    implements View.OnClickListener
{
    public final Object second;
    public final Object first;
    public final int kind;
    public final Object third;

    /**
     * The rate-us form; kind is always 1.
     */
    /* Left out until the rate-us prompt joins the build:
    public MultiActionClickListener (final androidx.fragment.app.w_2 activity, final SharedPreferences.Editor editor,
                                     final AlertDialogWrapper wrapper)
    {
        this.kind = 1;
        this.first = activity;
        this.second = editor;
        this.third = wrapper;
    }
    */

    /**
     * Note the parameter order: second, third, then first. Their types must match what onClick
     * casts them to for that kind.
     */
    public MultiActionClickListener (final Object second, final Object third, final Object first,
                                     final int kind)
    {
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    @Override
    public void onClick (View v)
    {
        switch (kind)
        {
            case 0:
            {
                String content = (String) second;
                String link = (String) third;
                Context context = (Context) first;
                Analytics analytics = Analytics.getInstance();
                Bundle bundle = new Bundle();
                bundle.putString ("content", content);
                analytics.logEvent (bundle, "more_games");
                context.startActivity (new Intent(Intent.ACTION_VIEW, Uri.parse (link)));
                break;
            }

            /* Left out until the rate-us prompt joins the build:
            case 1:
            {
                // set preference key to always not show
                RateUsPrefs.logRateUsEvent ("Rate");
                // The don't-show-again step runs before the store launch, so it takes effect even
                // if the launch throws.
                SharedPreferences.Editor editor = (SharedPreferences.Editor) second;
                RateUsPrefs.setDontShowAgain (editor);

                Context activity = (Context) first;
                Dialog wrapper = (Dialog) third;

                RateUsLauncher.openStoreListing (activity);

                wrapper.dismiss();
            }
            break;
            */

            default:
            {
                BaseGameTableLayout gameTable = (BaseGameTableLayout) second;
                HandLayout handLayout = (HandLayout) third;
                Hand currentHand = handLayout.getSelectedCards();
                ResultCallback callback = (ResultCallback) first;

                // A card is played only in tap-trick mode and only when exactly one card is
                // selected.
                if (gameTable.getAppPreferences().getSelectCardMethod() == CardPlayMode.TAP_TRICK &&
                    currentHand.size == 1)
                {
                    // disable clicking on the trick
                    gameTable.trickLayout.setOnClickListener (null);
                    handLayout.resetCardStates (true);
                    // The trick listener is removed before the callback runs, so a second tap
                    // cannot play again.
                    callback.onResult (currentHand);
                }

                break;
            }
        }
    }
}
