/*
 * Runnable that first calls begin on the owner's helper, then passes the request to handleNoResult
 * when the request's task has a null result, or to handleResult otherwise.
 */
package unnamed;

public final class DeliveryTask implements Runnable {


    public final ServiceHolder owner;
    public final PendingRequest request;


    public DeliveryTask(ServiceHolder owner, PendingRequest request) {

        super();

        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {

        ServiceHolder.getHelper(owner).begin();

        if(request.task.getResult() == null) {

            ServiceHolder.getHelper(owner).handleNoResult(request);

            return;
        }

        ServiceHolder.getHelper(owner).handleResult(request);
    }
}
