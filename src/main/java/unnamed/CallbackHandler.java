/*
 * Sends each message handled on the given Looper's thread to ServiceClient.dispatchHandlerMessage,
 * along with the owning client.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class CallbackHandler extends Handler {
    public final ServiceClient owner;

    public CallbackHandler(ServiceClient client, Looper looper) {
        super(looper);
        owner = client;
    }

    @Override
    public final void handleMessage(Message message) {
        ServiceClient.dispatchHandlerMessage(owner, message);
    }
}
