package unnamed;

/**
 * Stand-in for the Play services measurement service connection (measurement is not on the class
 * path); only the members AppInstanceIdTask uses.
 */
public abstract class MeasurementServiceConnection {
    public MeasurementRuntime runtime;

    public static MeasurementService getService(MeasurementServiceConnection connection) {
        return null;
    }

    public static void onServiceCallDone(MeasurementServiceConnection connection) {
    }
}
