/*
 * Passes Play Services task results and an observed value on to PlayServicesActivity. onSuccess
 * starts the returned Intent for a result, and onFailure shows the leaderboard and achievement
 * error. onChanged stores the remove-ads purchase flag. onComplete turns a silent sign-in or
 * sign-out result into a connected or disconnected call.
 */
package app.ui;

import android.content.Intent;

import androidx.lifecycle.Observer;

import logging.Logger;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.briteren.android.spades.R;

/**
 * One class serves several task callbacks. Only onComplete reads the mode; onSuccess and onFailure
 * behave the same for every mode.
 */
public final class SignInCallbacks
        implements OnSuccessListener,
        OnFailureListener,
        OnCompleteListener,
        Observer {
    public final int mode;
    public final PlayServicesActivity host;

    public SignInCallbacks(PlayServicesActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onSuccess(Object result) {
        switch (mode) {
            case 0:
                // The result must be an Intent or the cast throws; the activity's result comes
                // back to the host's onActivityResult under request code 9002.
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
    public void onChanged(Object result) {
        Boolean success = (Boolean) result;
        PlayServicesActivity.LOG.debug("purchased remove ads: {}", success);
        // The null check keeps unboxing from throwing, so a null value counts as not purchased.
        host.setAdsRemoved(success != null && success);
    }

    @Override
    public void onFailure(Exception exception) {
        switch (mode) {
            case 0:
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
    public void onComplete(Task signInAccountTask) {
        switch (mode) {
            // Mode 4 is the only mode that reads the task's outcome. For example, a successful
            // task passes its GoogleSignInAccount to onPlayServicesConnected.
            case 4:
                boolean success = signInAccountTask.isSuccessful();

                if (success) {
                    PlayServicesActivity.LOG.debug("signInSilently success");
                    Logger.log(host.logTag(), "signInSilently success");
                    // getResult is reached only after isSuccessful returns true, because it throws
                    // on a failed task.
                    GoogleSignInAccount signedInAccount = (GoogleSignInAccount)signInAccountTask.getResult();
                    host.onPlayServicesConnected(signedInAccount);
                } else {
                    PlayServicesActivity.LOG.debug("signInSilently failure");
                    Logger.log(host.logTag(), "signInSilently failure");
                    // A failed silent sign-in goes to onPlayServicesDisconnected, and both loggers
                    // record it.
                    host.onPlayServicesDisconnected();
                }
                break;
            default:
                // Every other mode logs whether the task succeeded but reports disconnected either
                // way.
                PlayServicesActivity.LOG.debug("signOut success: {}", signInAccountTask.isSuccessful());
                host.onPlayServicesDisconnected();
                break;
        }
    }
}
