package unnamed;

/**
 * Stand-in for the library request interface that LegacyRequest extends; LegacyRequest calls none
 * of its members.
 */
public interface BaseRequest {
}
