/*
 * Forwards native crash-session queries to a delegate bridge held in an AtomicReference, and gives
 * defaults while that reference is empty: filesFor returns the shared EMPTY object, and isReady
 * and hasSession return false. The constructor registers a DispatchTask with the registry's
 * whenAvailable. submitEvent never reads the delegate; it wraps its arguments in an
 * EventSubmission and hands that to whenAvailable in the same way.
 */
package crashreport;

import android.util.Log;

import crashevents.EventSubmission;

import crashfiles.NoSessionFiles;

import crashmodel.EventPayload;

import deferred.OnceProvider;

import app.dispatch.DispatchTask;

import java.util.concurrent.atomic.AtomicReference;

import registry.SessionRegistry;

public final class DeferredNativeSessionBridge implements NativeSessionBridge {
    /**
     * Shared fallback that filesFor returns while delegate is null; it is built with a null
     * argument.
     */
    public static final NoSessionFiles EMPTY = new NoSessionFiles(null);

    public final AtomicReference delegate = new AtomicReference<>(null);
    public final SessionRegistry registry;

    public DeferredNativeSessionBridge(SessionRegistry registry) {
        this.registry = registry;
        ((OnceProvider) registry).whenAvailable(new DispatchTask(10, this));
    }

    @Override
    public SessionFiles filesFor(String sessionID) {
        // The delegate is read once into a local, so the null check and the call use the same
        // value even if delegate changes between them.
        NativeSessionBridge current = (NativeSessionBridge) delegate.get();
        return current == null ? EMPTY : current.filesFor(sessionID);
    }

    @Override
    public void submitEvent(String sessionID, String fid, long ts, EventPayload payload) {
        Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
        ((OnceProvider) registry).whenAvailable(new EventSubmission(sessionID, fid, ts, payload));
    }

    @Override
    public boolean isReady() {
        NativeSessionBridge current = (NativeSessionBridge) delegate.get();
        return current != null && current.isReady();
    }

    @Override
    public boolean hasSession(String sessionID) {
        NativeSessionBridge current = (NativeSessionBridge) delegate.get();
        return current != null && current.hasSession(sessionID);
    }
}
