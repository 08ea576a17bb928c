package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Marks a session through the manager, then starts a parameter fetch for it.
 */
public final class ResetTask implements Runnable {
    @Override
    public final void run() {
        SessionManager sessionManager = this.target;
        long id = this.sessionId;
        boolean bl = true;
        // The session is updated before the fetch starts, so that order is kept.
        sessionManager.updateSession(id, bl);
        AtomicReference atomicReference = new AtomicReference();
        SessionParameter sessionParameter = sessionManager.service.getSessionParameter();

        // The reference passed in starts out empty.
        sessionParameter.fetch(atomicReference);
    }

    public ResetTask(SessionManager sessionManager, long l) {
        this.target = sessionManager;
        this.sessionId = l;
    }

    public final SessionManager target;
    public final long sessionId;
}
