package unnamed;

/**
 * Stand-in for the Play services measurement result receiver (measurement is not on the class
 * path); the measurement tasks only pass it on.
 */
public interface MeasurementResultReceiver {
}
