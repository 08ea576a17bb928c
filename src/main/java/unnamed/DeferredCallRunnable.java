/*
 * Runs one ConditionalFilter request on the dispatcher's worker in a fixed order. It prepares the
 * worker, checks it is on the scheduler's thread, ensures initialization, requires a non-empty id,
 * then processes the filter.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class DeferredCallRunnable implements Runnable {
    public final ConditionalFilter request;
    public final TaskDispatcher owner;

    public DeferredCallRunnable(TaskDispatcher taskDispatcher, ConditionalFilter filter) {
        owner = taskDispatcher;
        request = filter;
    }

    @Override
    public final void run() {
        TaskDispatcher.getWorker(owner).prepare();
        TaskWorker worker = TaskDispatcher.getWorker(owner);
        ConditionalFilter filter = request;
        worker.getScheduler().checkOnThread();
        worker.ensureInitialized();
        // A null or empty id throws IllegalArgumentException here, so process is never reached for
        // it.
        Preconditions.checkNotEmpty(filter.id);
        worker.process(filter);
    }
}
