package unnamed;

/**
 * Stand-in for androidx.transition's WindowIdImpl (not public in transition); WindowIdToken
 * implements it and it declares nothing WindowIdToken calls.
 */
public interface WindowIdImpl {
}
