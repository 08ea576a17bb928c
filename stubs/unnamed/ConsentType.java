package unnamed;

/**
 * Stand-in for the Play services measurement consent types (measurement is not on the class path);
 * only the one AppInstanceIdTask checks.
 */
public enum ConsentType {
    ANALYTICS_STORAGE
}
