package app.ui;

import java.util.Set;

import requests.RequestIdTracker;

/**
 * moves an id from the pending set of its queue to the done set and flushes the queue
 */
public final class ItemMoveTask implements Runnable {
    public final long id;
    public final RequestIdTracker queue;

    public ItemMoveTask(RequestIdTracker queue, long id) {
        this.queue = queue;
        this.id = id;
    }

    @Override
    public final void run() {
        // An id that is not pending is ignored, so running the task twice moves and flushes only
        // once.
        if (((Set) queue.pendingIds).contains(id)) {
            ((Set) queue.pendingIds).remove(id);
            ((Set) queue.trackedIds).add(id);
            queue.update();
        }
    }
}
