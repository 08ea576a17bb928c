/*
 * Runnable that captures a service and a timestamp, and when run passes both unchanged to
 * ServiceManager.checkTimeout.
 */
package unnamed;

public final class ServiceTimeoutRunnable implements Runnable
{
    public final ServiceManager service;
    public final long timestamp;

    public ServiceTimeoutRunnable(final ServiceManager service, final long timestamp) {
        this.service = service;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        ServiceManager.checkTimeout(service, timestamp);
    }
}
