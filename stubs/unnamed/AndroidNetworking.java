package unnamed;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Fast Android Networking library, called as AndroidNetworking, which the registry
 * does not serve. Only what MyFirebaseMessagingService calls: a GET request built with a priority
 * and sent by prefetch() on a background thread, its answer and any failure dropped.
 */
public class AndroidNetworking {
    static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void initialize(Context context) {
        // nothing to set up: each request opens its own connection
    }

    public static GetRequestBuilder get(String url) {
        return new GetRequestBuilder(url);
    }

    public static class GetRequestBuilder {
        final String url;

        GetRequestBuilder(String url) {
            this.url = url;
        }

        /** The requests are not queued here, so the priority changes nothing. */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public void prefetch() {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.getResponseCode();
                        connection.disconnect();
                    } catch (IOException e) {
                        // a prefetch hands nothing back, not even its failure
                    }
                }
            });
        }
    }
}
