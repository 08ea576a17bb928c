/*
 * Runnable that updates one session in SessionManager with updateSession(id, true), then fetches
 * the service's session parameter into a new, locally held AtomicReference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ResetTask implements Runnable {
    @Override
    public final void run() {
        SessionManager sessionManager = this.target;
        long id = this.sessionId;
        // The update comes before the fetch, so it happens even if fetching fails.
        sessionManager.updateSession(id, true);
        AtomicReference atomicReference = new AtomicReference();
        SessionParameter sessionParameter = sessionManager.service.getSessionParameter();

        sessionParameter.fetch(atomicReference);
    }

    public ResetTask(SessionManager sessionManager, long sessionId) {
        this.target = sessionManager;
        this.sessionId = sessionId;
    }

    public final SessionManager target;
    public final long sessionId;
}
