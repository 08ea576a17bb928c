package unnamed;

/**
 * Takes client settings but keeps nothing from them.
 */
public abstract class AbstractConnectionListener implements ConnectionCallbacks {
    public AbstractConnectionListener(ClientSettings clientSettings) {
    }
}
