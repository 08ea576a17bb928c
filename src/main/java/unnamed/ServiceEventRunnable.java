package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

/**
 * Holds the callback until run() executes, then passes it to the service's event handler on
 * whatever thread runs it.
 */
public final class ServiceEventRunnable implements Runnable {
    public final ResultCallback2 event;
    public final AppMeasurementDynamiteService service;

    public ServiceEventRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, ResultCallback2 resultCallback2) {
        service = appMeasurementDynamiteService;
        this.event = resultCallback2;
    }

    @Override
    public final void run() {
        service.a.getEventHandler().handleCallback(event);
    }
}
