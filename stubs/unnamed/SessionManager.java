package unnamed;

/**
 * Stand-in for the Play services measurement session manager (measurement is not on the class
 * path); only the members DeferredAppTask, ResetTask and SessionTimeoutTask use.
 */
public abstract class SessionManager {
    public MeasurementRuntime runtime;
    public MeasurementRuntime service;
    public MeasurementRuntime delegate;

    public abstract void setConsent(ConsentSettings consent);

    public abstract void updateSession(long sessionId, boolean flag);

    public static void applyConsent(SessionManager manager, ConsentSettings consent, int source, long eventTime, boolean flag, boolean triggerEvent) {
    }

    public static void onConsentChanged(SessionManager manager, ConsentSettings consent, ConsentSettings previousConsent) {
    }
}
