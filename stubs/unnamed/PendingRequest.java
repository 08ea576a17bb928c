package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for a Play services measurement pending request (measurement is not on the class
 * path); only the task field DeliveryTask reads.
 */
public class PendingRequest {
    public Task<?> task;
}
