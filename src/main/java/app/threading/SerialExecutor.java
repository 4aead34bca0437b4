/*
 * Runs submitted tasks one at a time on a pool of exactly one thread, in submission order through
 * an unbounded FIFO queue. A task submitted from the thread held in executorThread runs inline
 * instead.
 */
package app.threading;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.concurrent.ThreadPoolRejectHandler;

public final class SerialExecutor implements Executor
{
    public final ThreadPoolExecutor threadPool;
    public final AtomicInteger activeTasks = new AtomicInteger(1);
    public WeakReference executorThread = new WeakReference(null);

    public SerialExecutor()
    {
        ThreadPoolRejectHandler ThreadPoolRejectHandler = new ThreadPoolRejectHandler(this);
        threadPool = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), ThreadPoolRejectHandler);
        // The lone thread ends after 30 idle seconds, and the pool starts a new one on the next
        // task.
        threadPool.allowCoreThreadTimeOut(true);
    }

    @Override
    public final void execute(Runnable runnable)
    {
        // Already on the executor's own thread: run inline instead of queueing.
        if(Thread.currentThread() == executorThread.get())
            runnable.run();
        else
            threadPool.execute(runnable);
    }

}
