package app.ui;

import android.content.Intent;

import app.util.Logger;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.briteren.android.spades.R;

/**
 * One class serves several task callbacks. Only k reads the mode; b and s behave the same for
 * every mode.
 */
public final class SignInCallbacks
        implements r4.f_2,
        r4.e_2,
        r4.d_2,
        androidx.lifecycle.b0_2 {
    public final int mode;
    public final PlayServicesActivity host;

    public SignInCallbacks(PlayServicesActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void b(Object result) {
        switch (mode) {
            case 0:
                // Every mode uses request code 9002, so the results cannot be told apart by mode.
                host.startActivityForResult((Intent) result, 9002);
                break;
            case 1:
                host.startActivityForResult((Intent) result, 9002);
                break;
            default:
                host.startActivityForResult((Intent) result, 9002);
                break;
        }
    }

    @Override
    public void e(Object result) {
        // A null result counts as false.
        Boolean success = (Boolean) result;
        PlayServicesActivity.LOG.f(success, "purchased remove ads: {}");
        host.setAdsRemoved(success != null && success);
    }

    @Override
    public void s(Exception exception) {
        switch (mode) {
            case 0:
                // All modes show the same leaderboard/achievement error text.
                host.showPlayServicesError(exception, host.getString(R.string.play_services_leaderboard_achievement_error));
                break;
            case 1:
                host.showPlayServicesError(exception, host.getString(R.string.play_services_leaderboard_achievement_error));
                break;
            case 2:
                host.showPlayServicesError(exception, host.getString(R.string.play_services_leaderboard_achievement_error));
                break;
            default:
                host.showPlayServicesError(exception, host.getString(R.string.play_services_leaderboard_achievement_error));
                break;
        }
    }

    @Override
    public void k(r4.i_2 signInAccountTask) {
        // Mode 4 handles silent sign-in. Every other mode treats completion as sign-out and always
        // disconnects, whatever the task reports.
        switch (mode) {
            case 4:
                boolean success = signInAccountTask.g();

                if (success) {
                    PlayServicesActivity.LOG.h("signInSilently success");
                    Logger.log(host.logTag(), "signInSilently success");
                    // The account is read only after the task reports success.
                    GoogleSignInAccount signedInAccount = (GoogleSignInAccount)signInAccountTask.e();
                    host.onPlayServicesConnected(signedInAccount);
                } else {
                    PlayServicesActivity.LOG.h("signInSilently failure");
                    Logger.log(host.logTag(), "signInSilently failure");
                    host.onPlayServicesDisconnected();
                }
                break;
            default:
                PlayServicesActivity.LOG.f(signInAccountTask.g(), "signOut success: {}");
                host.onPlayServicesDisconnected();
                break;
        }
    }
}
