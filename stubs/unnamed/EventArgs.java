package unnamed;

/**
 * Stand-in for the argument type of LifecycleCallbacks' handlers; they only name it.
 */
public class EventArgs {
}
