package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class DeferredCallRunnable implements Runnable {
    public final ConditionalFilter request;
    public final TaskDispatcher owner;

    public DeferredCallRunnable(TaskDispatcher taskDispatcher, ConditionalFilter smartRefreshRequest) {
        owner = taskDispatcher;
        request = smartRefreshRequest;
    }

    @Override
    public final void run() {
        TaskDispatcher.getWorker(owner).prepare();
        TaskWorker smartRefreshLayout = TaskDispatcher.getWorker(owner);
        ConditionalFilter smartRefreshRequest = request;
        smartRefreshLayout.getScheduler().checkOnThread();
        smartRefreshLayout.ensureInitialized();
        Preconditions.checkNotEmpty(smartRefreshRequest.id);
        smartRefreshLayout.process(smartRefreshRequest);
    }
}
