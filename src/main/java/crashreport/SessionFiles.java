/*
 * Gives the six per-session files: metadata, session, app, device, OS and events.
 */
package crashreport;

import java.io.File;

public interface SessionFiles {
    File getMetadataFile();
    File getSessionFile();
    File getAppFile();
    File getDeviceFile();
    File getOsFile();
    File getEventsFile();
}
