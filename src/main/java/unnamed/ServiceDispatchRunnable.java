/*
 * Holds a result receiver, event data and a name until run, then passes all three to the service
 * runtime's event handler through handleEventCallback. The work happens on whichever thread runs
 * this Runnable.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceDispatchRunnable implements Runnable {
    public final MeasurementResultReceiver callback;
    public final String name;
    public final EventData parcel;
    public final AppMeasurementDynamiteService service;

    public ServiceDispatchRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, MeasurementResultReceiver callback, EventData eventData, String name) {
        service = appMeasurementDynamiteService;
        this.callback = callback;
        this.parcel = eventData;
        this.name = name;
    }

    @Override
    public final void run() {
        service.runtime.getEventHandler().handleEventCallback(callback, parcel, name);
    }
}
