/*
 * Chains a finished task to a continuation that returns another task. onComplete hands the
 * finished task to executor inside a ContinuationRunnable, and the static getters let that
 * runnable reach continuation and source. The success, failure and cancel callbacks pass a result,
 * exception or cancellation straight on to source, which is the task its caller observes.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ContinuationHandler<TResult, TContinuationResult> implements OnSuccessListener<TContinuationResult>, OnFailureListener, OnCanceledListener, OnCompleteListener<TResult> {
    public final Executor executor;
    public final Continuation<TResult, Task<TContinuationResult>> continuation;
    public final CompletableTask<TContinuationResult> source;

    /**
     * All three fields are final and set only here, so a handler serves a single chain.
     */
    public ContinuationHandler(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation, CompletableTask<TContinuationResult> source) {
        this.executor = executor;
        this.continuation = continuation;
        this.source = source;
    }

    /**
     * Failure, cancellation and a result go straight to source without passing through executor.
     */
    @Override
    public final void onFailure(Exception e) {
        source.setException(e);
    }

    @Override
    public final void onCanceled() {
        source.setCanceled();
    }

    /**
     * The work for task is handed to executor wrapped in ContinuationRunnable rather than run
     * inline.
     */
    @Override
    public final void onComplete(Task<TResult> task) {
        executor.execute(new ContinuationRunnable(this, task));
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        source.setResult(result);

    }

    /**
     * These static getters take a raw handler and return raw types, so callers must cast the
     * results to the types they expect.
     */
    public static Continuation getContinuation(ContinuationHandler handler) {
        return handler.continuation;
    }

    public static CompletableTask getSource(ContinuationHandler handler) {
        return handler.source;
    }
}
