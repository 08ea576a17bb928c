package unnamed;

/**
 * Stand-in for the Play services measurement worker (measurement is not on the class path); only
 * the calls DeferredCallRunnable makes.
 */
public abstract class TaskWorker {
    public abstract void prepare();

    public abstract Scheduler getScheduler();

    public abstract void ensureInitialized();

    public abstract void process(ConditionalFilter filter);

    public interface Scheduler {
        void checkOnThread();
    }
}
