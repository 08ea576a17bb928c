package unnamed;

/**
 * Stand-in for the sender type of LifecycleCallbacks' handlers; they only name it.
 */
public interface EventSource {
}
