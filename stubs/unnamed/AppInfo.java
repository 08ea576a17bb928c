package unnamed;

/**
 * Stand-in for the Play services measurement app description (measurement is not on the class
 * path); AppInstanceIdTask only passes it on.
 */
public class AppInfo {
}
