package unnamed;

/**
 * Stand-in for a Play services task runner; only the three calls ExecuteThenRunTask makes.
 */
public interface TaskRunner {
    void prepare();

    void runTask(Runnable task);

    void finish();
}
