/*
 * Fetches the app instance id from the measurement service, caches it in the runtime's identity
 * and preferences, and delivers it to callback.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

public final class AppInstanceIdTask implements Runnable {

    public final InstanceIdCallback callback;
    public final AppInfo appInfo;
    public final MeasurementServiceConnection connection;

    public AppInstanceIdTask(MeasurementServiceConnection measurementServiceConnection, AppInfo appInfo, InstanceIdCallback callback) {
        this.connection = measurementServiceConnection;
        this.appInfo = appInfo;
        this.callback = callback;
    }

    public final void run() {
        String appInstanceId = null;
        try {
            // Without analytics storage consent, both cached copies are cleared and no service
            // call is made, and the finally block then delivers null.
            if (!this.connection.runtime.getPreferences().getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                this.connection.runtime.getLogger().debug().log("Analytics storage consent denied; will not get app instance id");
                this.connection.runtime.getIdentity().setAppInstanceId(null);
                this.connection.runtime.getPreferences().appInstanceId.set(null);
                return;
            }
            // Only a call that returns without throwing reaches onServiceCallDone, so a null
            // service or a RemoteException skips it.
            MeasurementService service = MeasurementServiceConnection.getService(this.connection);
            if (service == null) {
                this.connection.runtime.getLogger().error().log("Failed to get app instance id");
                return;
            }
            // A null appInfo throws NullPointerException, which the catch does not take, and the
            // finally block still delivers null before it propagates.
            Preconditions.checkNotNull(this.appInfo);
            appInstanceId = service.getAppInstanceId(this.appInfo);
            // A null id keeps the earlier cached values rather than clearing them.
            if (appInstanceId != null) {
                this.connection.runtime.getIdentity().setAppInstanceId(appInstanceId);
                this.connection.runtime.getPreferences().appInstanceId.set(appInstanceId);
            }
            MeasurementServiceConnection.onServiceCallDone(this.connection);
        } catch (RemoteException e) {
            this.connection.runtime.getLogger().error().log("Failed to get app instance id", e);
        } finally {
            // the callback is always answered, with null when no id was obtained
            MeasurementRuntime measurement = this.connection.runtime;
            measurement.getUtils().deliverResult(this.callback, appInstanceId);
        }
    }
}
