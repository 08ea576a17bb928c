/*
 * Applies a consent change to the SessionManager as a Runnable: it stores consent, passes it with
 * source, eventTime and triggerEvent to applyConsent, and, when the config flag is on, reports the
 * change from previousConsent.
 */
package unnamed;

public final class DeferredAppTask implements Runnable {
    public final ConsentSettings consent;
    public final int source;
    public final long eventTime;
    public final boolean triggerEvent;
    public final ConsentSettings previousConsent;
    public final SessionManager manager;

    public DeferredAppTask(SessionManager sessionManager, ConsentSettings consent, int source, long eventTime, boolean triggerEvent, ConsentSettings previousConsent) {
        this.manager = sessionManager;
        this.consent = consent;
        this.source = source;
        this.eventTime = eventTime;
        this.triggerEvent = triggerEvent;
        this.previousConsent = previousConsent;
    }

    public final void run() {
        // setConsent runs before applyConsent, so the manager already holds the new settings when
        // they are applied.
        this.manager.setConsent(this.consent);
        SessionManager.applyConsent(this.manager, this.consent, this.source, this.eventTime, false, this.triggerEvent);
        FeatureGate.check();
        if (this.manager.runtime.getConfig().isEnabled(null, ConfigFlags.consentChangeFlag)) {
            SessionManager.onConsentChanged(this.manager, this.consent, this.previousConsent);
        }
    }
}
