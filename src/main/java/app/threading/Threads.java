/*
 * Process-wide shared handles: a Handler posting to the main looper and one SerialExecutor for
 * background work.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

public abstract class Threads
{
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final SerialExecutor backgroundExecutor = new SerialExecutor();
}
