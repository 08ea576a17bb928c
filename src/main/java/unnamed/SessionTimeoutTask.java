/*
 * When run, stores a session timeout in milliseconds in the owner's settings, then logs the new
 * value at verbose level.
 */
package unnamed;

public final class SessionTimeoutTask implements Runnable {
    public final SessionManager owner;
    public final long timeoutMs;

    public SessionTimeoutTask(SessionManager owner, long timeoutMs) {
        this.owner = owner;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public final void run() {
        owner.delegate.getSettings().sessionTimeout.set(timeoutMs);
        owner.delegate.getLogger().verbose()
                .log("Session timeout duration set", timeoutMs);
    }
}
