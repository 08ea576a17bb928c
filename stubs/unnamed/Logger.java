package unnamed;

/**
 * Stand-in for a Play services logger; only info(String), which SignOutRunnable and
 * InactivityDisconnectTask call.
 */
public interface Logger {
    void info(String message);
}
