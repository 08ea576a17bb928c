package unnamed;

/**
 * Stand-in for a Play services measurement service manager (measurement is not on the class
 * path); only checkTimeout, which ServiceTimeoutRunnable calls.
 */
public abstract class ServiceManager {
    public static void checkTimeout(ServiceManager service, long timestamp) {
    }
}
