package unnamed;

/**
 * Stand-in for the Play services measurement config flags (measurement is not on the class path);
 * only the flag DeferredAppTask reads.
 */
public final class ConfigFlags {
    public static Object consentChangeFlag;
}
