package unnamed;

/**
 * Stand-in for the Play services measurement service connection (measurement is not on the class
 * path); only the members ConditionalPropertiesTask, ConsentSettingsTask and
 * InactivityDisconnectTask use.
 */
public abstract class ServiceConnection {
    public MeasurementRuntime app;
    public MeasurementRuntime context;
    public MeasurementRuntime serviceManager;

    public abstract void refreshState();

    public abstract boolean isActive();

    public abstract void disconnect();

    public static AppService getService(ServiceConnection connection) {
        return null;
    }

    public static ConsentService getServiceBinder(ServiceConnection connection) {
        return null;
    }

    public static void release(ServiceConnection connection) {
    }

    public static void onConsentSent(ServiceConnection connection) {
    }
}
