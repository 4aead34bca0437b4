/*
 * Contract for getting files for, submitting events to and checking native crash sessions by
 * session ID.
 */
package crashreport;

import crashmodel.EventPayload;

public interface NativeSessionBridge {
    SessionFiles filesFor(String sessionID);
    void submitEvent(String sessionID, String fid, long ts, EventPayload payload);
    boolean isReady();
    boolean hasSession(String sessionID);
}
