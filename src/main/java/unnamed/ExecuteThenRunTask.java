/*
 * Runs task through runner between prepare and finish, and does not keep the host argument.
 */
package unnamed;

public final class ExecuteThenRunTask implements Runnable {

    public final Runnable task;
    public final TaskRunner runner;

    public ExecuteThenRunTask(TaskHost host, TaskRunner runner, Runnable runnable) {
        this.runner = runner;
        this.task = runnable;
    }

    public final void run() {
        // finish is skipped if runTask throws.
        this.runner.prepare();
        this.runner.runTask(this.task);
        this.runner.finish();
    }
}
