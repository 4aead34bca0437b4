/*
 * Groups six File references for one cache under named roles.
 */
package app.storage;

import java.io.File;

public final class CacheFiles
{
    public File indexFile;
    public File dataFile;
    public File tempFile;
    public File backupFile;
    public File lockFile;
    public File journalFile;

    /**
     * Copies each reference, so both instances share the same File objects and nothing on disk is
     * touched.
     */
    public CacheFiles(CacheFiles cacheFiles)
    {
        indexFile = cacheFiles.indexFile;
        dataFile = cacheFiles.dataFile;
        tempFile = cacheFiles.tempFile;
        backupFile = cacheFiles.backupFile;
        lockFile = cacheFiles.lockFile;
        journalFile = cacheFiles.journalFile;
    }

}
