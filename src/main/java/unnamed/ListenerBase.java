package unnamed;

/**
 * Empty generic base. A must be a subtype of AbstractApiClient.ClientKey.
 */
public abstract class ListenerBase<A extends AbstractApiClient.ClientKey, L> {
}
