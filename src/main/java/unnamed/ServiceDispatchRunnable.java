package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

/**
 * Holds the callback, event data and name until run(), then passes all three to the service's
 * event handler.
 */
public final class ServiceDispatchRunnable implements Runnable {
    public final ResultCallback2 event;
    public final String name;
    public final EventData parcel;
    public final AppMeasurementDynamiteService service;

    public ServiceDispatchRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, ResultCallback2 resultCallback2, EventData eventData, String str) {
        service = appMeasurementDynamiteService;
        this.event = resultCallback2;
        this.parcel = eventData;
        this.name = str;
    }

    @Override
    public final void run() {
        service.a.getEventHandler().handleEventCallback(event, parcel, name);
    }
}
