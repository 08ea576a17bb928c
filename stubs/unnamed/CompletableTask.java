package unnamed;

/**
 * Stand-in for the Play services task implementation that a continuation completes (not public in
 * play-services-tasks); only the three calls ContinuationHandler makes.
 */
public abstract class CompletableTask<TResult> {
    public abstract void setException(Exception e);

    public abstract void setCanceled();

    public abstract void setResult(TResult result);
}
