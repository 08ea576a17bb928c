package unnamed;

/**
 * Stand-in for a Play services measurement service (measurement is not on the class path); only
 * getHelper and the calls DatabaseQueryCallable and DeliveryTask make on its result.
 */
public abstract class ServiceHolder {
    public static Helper getHelper(ServiceHolder service) {
        return null;
    }

    public interface Helper {
        void open();

        void begin();

        Store getStore();

        void handleNoResult(PendingRequest request);

        void handleResult(PendingRequest request);
    }

    public interface Store {
        Object query(String first, String second, String third);
    }
}
