/*
 * When run, writes one info line saying that sign-out caused a disconnect. It calls nothing on the
 * manager beyond fetching its logger.
 */
package unnamed;

public final class SignOutRunnable implements Runnable
{
    public final AuthOwner owner;

    public SignOutRunnable(final AuthOwner authOwner) {
        this.owner = authOwner;
    }

    @Override
    public final void run() {
        final AuthManager authManager = owner.manager;
        final Logger logger = AuthManager.getLogger(authManager);
        // The name in the message is the logger's own class name, taken from a second getLogger
        // call, not the manager's.
        final String name = AuthManager.getLogger(authManager).getClass().getName();
        logger.info(name.concat(" disconnecting because it was signed out."));
    }
}
