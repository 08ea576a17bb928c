/*
 * A Runnable that, when run, reports "Service disconnected" at level 2 to the logger it was given.
 */
package unnamed;

public final class DisconnectNotifier implements Runnable {
    public final ServiceLogger logger;


    @Override
    public final void run() {
        this.logger.report(2, "Service disconnected");
    }

    public DisconnectNotifier(ServiceLogger logger) {
        this.logger = logger;
    }
}
