package unnamed;

/**
 * Stand-in for the delegate type LegacyRequest returns; LegacyRequest only names it.
 */
public interface RequestDelegate {
}
