package unnamed;

/**
 * Stand-in for the Play services measurement result callback (measurement is not on the class
 * path); AppInstanceIdTask only passes it on.
 */
public interface InstanceIdCallback {
}
