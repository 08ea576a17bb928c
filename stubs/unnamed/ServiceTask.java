package unnamed;

/**
 * Stand-in for a Play services measurement scheduled task (measurement is not on the class path);
 * only the constructor and the method InactivityDisconnectTask overrides.
 */
public abstract class ServiceTask {
    public ServiceTask(ServiceHandler handler) {
    }

    public abstract void onInactivity();
}
