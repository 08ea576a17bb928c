package unnamed;

/**
 * Stand-in for a Play services service logger; only report, which DisconnectNotifier calls.
 */
public interface ServiceLogger {
    void report(int level, String message);
}
