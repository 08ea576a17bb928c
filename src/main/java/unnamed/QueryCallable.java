/*
 * A Callable that runs a three-string query against a StoreService's store helper, so the lookup
 * can be handed to an executor and its result collected later.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    public final StoreService service;
    public final String firstArg;
    public final String secondArg;
    public final String thirdArg;

    public QueryCallable(StoreService service, String firstArg, String secondArg, String thirdArg) {
        this.service = service;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final Object call() throws Exception {
        // prepare() runs before each query, so the helper is readied every time call() runs.
        StoreService.getStoreHelper(service).prepare();
        return StoreService.getStoreHelper(service).getStore().query(firstArg, secondArg, thirdArg);
    }
}
