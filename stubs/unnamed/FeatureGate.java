package unnamed;

/**
 * Stand-in for a Play services measurement feature flag check (measurement is not on the class
 * path); only check, which DeferredAppTask calls.
 */
public final class FeatureGate {
    public static void check() {
    }
}
