package unnamed;

/**
 * Stand-in for the Play services measurement object that owns a scheduled task (measurement is not
 * on the class path); InactivityDisconnectTask only passes it on.
 */
public class ServiceHandler {
}
