package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Play services runnable that runs a continuation (not public in
 * play-services-tasks); only the constructor ContinuationHandler calls.
 */
public class ContinuationRunnable implements Runnable {
    public ContinuationRunnable(ContinuationHandler handler, Task task) {
    }

    @Override
    public void run() {
    }
}
