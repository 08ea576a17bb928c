package unnamed;

/**
 * Stand-in for androidx.transition's window id interface (not public in transition); WindowIdToken
 * implements it and it declares nothing WindowIdToken calls.
 */
public interface nn {
}
