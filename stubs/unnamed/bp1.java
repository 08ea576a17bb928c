package unnamed;

/**
 * Stand-in for the Play services task implementation that a continuation completes (not public in
 * play-services-tasks); only the three calls ContinuationHandler makes.
 */
public abstract class bp1<TResult> {
    public abstract void s(Exception e);

    public abstract void u();

    public abstract void t(TResult result);
}
