package unnamed;

/**
 * Stand-in for the request priority of the Fast Android Networking library (see AndroidNetworking),
 * with the one constant the app uses.
 */
public enum Priority {
    /**
     * The library also has LOW, MEDIUM and HIGH.
     */
    IMMEDIATE
}
