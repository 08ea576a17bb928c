/*
 * When run, sends the stored consent settings to the bound consent service, and tells the owning
 * connection of success only after the remote call returns.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

public final class ConsentSettingsTask implements Runnable {
    public final ServiceConnection owner;
    public final ConsentSettings consent;

    @Override
    public final void run() {
        ServiceConnection serviceConnection = owner;
        ConsentService consentService = ServiceConnection.getServiceBinder(serviceConnection);
        // With no binder the settings are dropped after logging, and onConsentSent is not called.
        if (consentService == null) {
            serviceConnection.context.getLogger().error()
                    .log("Failed to send consent settings to service");
            return;
        }
        try {
            // A null consent throws out of run, because only RemoteException is caught and logged.
            Preconditions.checkNotNull(consent);
            consentService.setConsent(consent);
            ServiceConnection.onConsentSent(owner);
        } catch (RemoteException e) {
            owner.context.getLogger().error()
                    .log("Failed to send consent settings to the service", e);
        }
    }

    public ConsentSettingsTask(ServiceConnection serviceConnection, ConsentSettings consentInfo) {
        owner = serviceConnection;
        consent = consentInfo;
    }
}
