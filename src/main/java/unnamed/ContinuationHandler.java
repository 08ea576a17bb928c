package unnamed;

import java.util.concurrent.Executor;

public final class ContinuationHandler<TResult, TContinuationResult> implements zn1<TContinuationResult>, yn1, wn1, xo1 {
    public final Executor executor;
    public final vn1<TResult, bo1<TContinuationResult>> continuation;
    public final bp1<TContinuationResult> source;

    public ContinuationHandler(Executor executor, vn1<TResult, bo1<TContinuationResult>> continuation, bp1<TContinuationResult> source) {
        this.executor = executor;
        this.continuation = continuation;
        this.source = source;
    }

    /**
     * Failure, b() and a result go straight to source without passing through executor.
     */
    @Override
    public final void a(Exception e) {
        source.s(e);
    }

    @Override
    public final void b() {
        source.u();
    }

    /**
     * The work for task is handed to executor wrapped in lo1 rather than run inline.
     */
    @Override
    public final void c(bo1 task) {
        executor.execute(new lo1(this, task));
    }

    @Override
    public final void d(TContinuationResult result) {
        source.t(result);

    }

    public static vn1 getContinuation(ContinuationHandler handler) {
        return handler.continuation;
    }

    public static bp1 getSource(ContinuationHandler handler) {
        return handler.source;
    }
}
