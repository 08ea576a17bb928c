package unnamed;

/**
 * Stand-in for a Play services measurement event parcel (measurement is not on the class path);
 * ServiceDispatchRunnable only passes it on.
 */
public class EventData {
}
