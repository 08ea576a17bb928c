package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Play services runnable that runs a continuation (not public in
 * play-services-tasks); only the constructor ContinuationHandler calls.
 */
public class lo1 implements Runnable {
    public lo1(ContinuationHandler handler, Task task) {
    }

    @Override
    public void run() {
    }
}
