/*
 * Runs one store query on the thread that executes it, opening ServiceHolder's helper first and
 * passing the three strings through in constructor order.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class DatabaseQueryCallable implements Callable {
   public final String secondArgument;

   public final String thirdArgument;
   public final ServiceHolder service;
   public final String firstArgument;

   @Override
   public final Object call() throws Exception {
      // The helper is opened on every call, just before the store is read.
      ServiceHolder.getHelper(this.service).open();
      return ServiceHolder.getHelper(this.service).getStore().query(this.firstArgument, this.secondArgument, this.thirdArgument);
   }
   public DatabaseQueryCallable(ServiceHolder service, String firstArgument,String secondArgument,String thirdArgument) {
      this.service = service;
      this.firstArgument = firstArgument;
      this.secondArgument = secondArgument;
      this.thirdArgument = thirdArgument;
   }
}
