package unnamed;

/**
 * Stand-in for a Play services measurement service (measurement is not on the class path); only
 * getStoreHelper and the calls QueryCallable makes on its result.
 */
public abstract class StoreService {
    public static StoreHelper getStoreHelper(StoreService service) {
        return null;
    }

    public interface StoreHelper {
        void prepare();

        ServiceHolder.Store getStore();
    }
}
