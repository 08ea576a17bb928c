/*
 * Runs on a worker: gets the bound service, asks it for conditional user properties matching name,
 * origin and filter, and converts the reply to a list. Whatever happens, the finally block hands a
 * list to callback through the app's callback dispatcher. The callback therefore gets an empty
 * list when there is no connection or the remote call fails.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;

/**
 * Task that fetches conditional properties from the connected service and passes them to the callback.
 */
public final class ConditionalPropertiesTask implements Runnable {

    public final ServiceConnection service;
    public final String name;
    public final String origin;
    public final ConditionalFilter filter;
    public final MeasurementResultReceiver callback;

    public ConditionalPropertiesTask(ServiceConnection service, String name, String origin, ConditionalFilter filter, MeasurementResultReceiver callback) {
        this.service = service;
        this.name = name;
        this.origin = origin;
        this.filter = filter;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Starts empty so the finally block has a list to send even when the lookup never runs.
        ArrayList userProperties = new ArrayList<>();
        try {
            AppService appService = ServiceConnection.getService(service);
            if (appService == null) {
                service.app.getLogger().getWarning().log(
                        "Failed to get conditional properties; not connected to service", name, origin);
                return;
            }
            // A null filter throws here before the remote call; this is not caught, but finally
            // still dispatches the empty list.
            Preconditions.checkNotNull(filter);
            userProperties = ListConverter.toList(appService.getConditionalUserProperties(name, origin, filter));
            ServiceConnection.release(service);
        } catch (RemoteException exception) {
            service.app.getLogger().getWarning().logWithException(
                    "Failed to get conditional properties; remote exception", name, origin, exception);
        } finally {
            service.app.getAppCallbacks().dispatch(callback, userProperties);
        }
    }
}
