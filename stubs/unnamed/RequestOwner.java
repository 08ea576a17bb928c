package unnamed;

/**
 * Stand-in for the Play services measurement network client (measurement is not on the class
 * path); only the members HttpRequestTask uses.
 */
public abstract class RequestOwner {
    public MeasurementRuntime delegate;

    public abstract void prepare();
}
