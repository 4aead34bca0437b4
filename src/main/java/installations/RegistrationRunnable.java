/*
 * Runs one token or registration pass for `owner`. It reads the stored entry while holding the
 * in-process `LOCK` and the cross-process fid file lock. It then either keeps a still-valid token,
 * fetches a new one or registers the fid. It writes the result back under the same locks, tells
 * listeners when the fid changed and caches a registered fid. It ends by reporting either failure
 * or the new state to `owner`.
 */
package installations;

import android.text.TextUtils;

import persisted.InstallationEntry;
import persisted.InstallationStatus;
import util.Helpers;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class RegistrationRunnable implements Runnable {

  public final InstallationsImpl owner;
  /**
   * Set false by the only constructor, so a stored token is kept while it is present and not near
   * expiry.
   */
  public final boolean forceRefresh;

  public RegistrationRunnable(InstallationsImpl owner) {
    this.owner = owner;
    forceRefresh = false;
  }

  @Override
  public final void run() {
    InstallationsImpl owner = this.owner;
    boolean forceRefresh = this.forceRefresh;
    InstallationEntry prefsInstallationEntry;
    // The in-process lock is taken before the file lock. The read still happens if the file lock
    // could not be taken, because `tryLockFid` returns null then.
    synchronized (InstallationsImpl.LOCK) {
      owner.app.ensureActive();
      PersistedInstallation installationsLockFile =
              PersistedInstallation.tryLockFid(owner.app.context);
      try {
        prefsInstallationEntry = owner.persistedInstallation.readInstallation();
      } finally {
        if (installationsLockFile != null) {
          installationsLockFile.releaseLock();
        }
      }
    }

    InstallationEntry updatedPrefsInstallationEntry;
    try {
      InstallationStatus status = prefsInstallationEntry.status;
      // REGISTER_ERROR and UNREGISTERED entries go through `registerFid`; any other status only
      // needs a token.
      if (status != InstallationStatus.REGISTER_ERROR && status != InstallationStatus.UNREGISTERED) {
        if (!forceRefresh) {
          // Keep the stored token while it stays valid beyond the expiry buffer.
          boolean expired;
          if (!TextUtils.isEmpty(prefsInstallationEntry.authToken)) {
            // For example, a token created at 1000 with a 3600-second lifetime gives 4600. It
            // counts as expired once the current time plus BUFFER_SECS passes 4600.
            long expiresAt = prefsInstallationEntry.tokenCreationEpochInSecs + prefsInstallationEntry.expiresInSecs;
            expired = expiresAt < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + ExpiryChecker.BUFFER_SECS;
          } else {
            // A null or empty token always counts as expired.
            expired = true;
          }
          if (!expired) {
            // A valid token ends the pass with nothing written and nothing reported.
            return;
          }
        }
        updatedPrefsInstallationEntry = owner.fetchAuthToken(prefsInstallationEntry);
      } else {
        updatedPrefsInstallationEntry = owner.registerFid(prefsInstallationEntry);
      }
    } catch (RegistrationException e) {
      // A thrown RegistrationException reports failure and leaves the stored entry untouched.
      owner.reportFailure();
      return;
    }

    // The locks are not held while `fetchAuthToken` or `registerFid` runs, so this write replaces
    // whatever is on disk at this point.
    synchronized (InstallationsImpl.LOCK) {
      owner.app.ensureActive();
      PersistedInstallation installationsLockFile =
              PersistedInstallation.tryLockFid(owner.app.context);
      try {
        owner.persistedInstallation.writeInstallation(updatedPrefsInstallationEntry);
      } finally {
        if (installationsLockFile != null) {
          installationsLockFile.releaseLock();
        }
      }
    }

    // If the FID has changed during the registration call, inform the listeners.
    synchronized (owner) {
      if (owner.listeners.size() != 0
              && !TextUtils.equals(prefsInstallationEntry.fid, updatedPrefsInstallationEntry.fid)) {
        Iterator iterator = owner.listeners.iterator();
        while (iterator.hasNext()) {
          Helpers.handleListener(iterator.next());
        }
      }
    }

    // The fid is cached only once registration has succeeded.
    if (updatedPrefsInstallationEntry.status == InstallationStatus.REGISTERED) {
      final String newFid = updatedPrefsInstallationEntry.fid;
      synchronized (owner) {
        owner.cachedFid = newFid;
      }
    }

    // REGISTER_ERROR, NOT_GENERATED and ATTEMPT_MIGRATION outcomes are reported as failures; every
    // other status is passed on as the new state.
    InstallationStatus updatedStatus = updatedPrefsInstallationEntry.status;
    if (updatedStatus == InstallationStatus.REGISTER_ERROR) {
      new RegistrationException();
      owner.reportFailure();
    } else if (updatedStatus == InstallationStatus.NOT_GENERATED
            || updatedStatus == InstallationStatus.ATTEMPT_MIGRATION) {
      new IOException(
              "Installation ID could not be validated with the Firebase servers (maybe it was"
                      + " deleted). Firebase Installations will need to create a new Installation ID"
                      + " and auth token. Please retry your last request.");
      owner.reportFailure();
    } else {
      owner.reportState(updatedPrefsInstallationEntry);
    }
  }
}
