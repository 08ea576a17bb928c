package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Play services tasks listener of a completed task (not public in
 * play-services-tasks); only the method ContinuationHandler overrides.
 */
public interface xo1 {
    void c(Task task);
}
