package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for a Play services measurement session parameter (measurement is not on the class
 * path); only fetch, which ResetTask calls.
 */
public interface SessionParameter {
    void fetch(AtomicReference reference);
}
