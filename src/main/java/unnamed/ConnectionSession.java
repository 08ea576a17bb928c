package unnamed;

public class ConnectionSession extends ClientBase
{
    /**
     * Only passes realm and config to the base class.
     */
    public ConnectionSession( final BaseRealm realm, final SessionConfig sessionConfig) {
        super( realm, sessionConfig);
    }
}
