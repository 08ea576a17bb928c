package unnamed;

/**
 * Stand-in for a Play services measurement service (measurement is not on the class path); only
 * getWorker, which DeferredCallRunnable calls.
 */
public abstract class TaskDispatcher {
    public static TaskWorker getWorker(TaskDispatcher dispatcher) {
        return null;
    }
}
