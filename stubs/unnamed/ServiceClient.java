package unnamed;

import android.os.Message;

/**
 * Stand-in for a Play services service client (not public in play-services-base); only the
 * members ExecuteCallback and CallbackHandler call.
 */
public abstract class ServiceClient {
    public abstract Object getService();

    public abstract Object getRequestOptions();

    public static void dispatchHandlerMessage(ServiceClient client, Message message) {
    }
}
