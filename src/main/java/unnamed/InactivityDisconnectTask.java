/*
 * Service task that, when inactivity is signalled, refreshes its connection's state and, if the
 * connection is still active, logs the reason and disconnects it.
 */
package unnamed;

public final class InactivityDisconnectTask extends ServiceTask
{
    public final ServiceConnection connection;

    public InactivityDisconnectTask(final ServiceConnection connection, final ServiceHandler serviceHandler) {
        super(serviceHandler);
        this.connection = connection;
    }


    @Override
    public final void onInactivity() {
        final ServiceConnection connection = this.connection;
        connection.refreshState();

        // A connection that is already inactive is left alone, so nothing is logged and disconnect
        // is not called again.
        if (!connection.isActive()) {
            return;
        }

        connection.serviceManager.getLoggerFactory().getLogger().info("Inactivity, disconnecting from the service");
        connection.disconnect();
    }
}
