package unnamed;

/**
 * Stand-in for a Play services measurement conditional property (measurement is not on the class
 * path); only the id field DeferredCallRunnable reads.
 */
public class ConditionalFilter {
    public String id;
}
