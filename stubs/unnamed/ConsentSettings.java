package unnamed;

/**
 * Stand-in for the Play services measurement consent settings (measurement is not on the class
 * path); only isGranted, which AppInstanceIdTask calls.
 */
public abstract class ConsentSettings {
    public abstract boolean isGranted(ConsentType type);
}
