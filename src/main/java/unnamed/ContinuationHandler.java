package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ContinuationHandler<TResult, TContinuationResult> implements OnSuccessListener<TContinuationResult>, OnFailureListener, OnCanceledListener, xo1 {
    public final Executor executor;
    public final Continuation<TResult, Task<TContinuationResult>> continuation;
    public final bp1<TContinuationResult> source;

    public ContinuationHandler(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation, bp1<TContinuationResult> source) {
        this.executor = executor;
        this.continuation = continuation;
        this.source = source;
    }

    /**
     * Failure, cancellation and a result go straight to source without passing through executor.
     */
    @Override
    public final void onFailure(Exception e) {
        source.s(e);
    }

    @Override
    public final void onCanceled() {
        source.u();
    }

    /**
     * The work for task is handed to executor wrapped in lo1 rather than run inline.
     */
    @Override
    public final void c(Task task) {
        executor.execute(new lo1(this, task));
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        source.t(result);

    }

    public static Continuation getContinuation(ContinuationHandler handler) {
        return handler.continuation;
    }

    public static bp1 getSource(ContinuationHandler handler) {
        return handler.source;
    }
}
