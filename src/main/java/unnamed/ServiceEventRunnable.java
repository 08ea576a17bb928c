/*
 * Defers a call to the service runtime's event handler, passing the result receiver to
 * handleCallback when some thread runs this Runnable.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceEventRunnable implements Runnable {
    public final MeasurementResultReceiver callback;
    public final AppMeasurementDynamiteService service;

    public ServiceEventRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, MeasurementResultReceiver callback) {
        service = appMeasurementDynamiteService;
        this.callback = callback;
    }

    @Override
    public final void run() {
        service.runtime.getEventHandler().handleCallback(callback);
    }
}
