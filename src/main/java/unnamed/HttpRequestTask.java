/*
 * Performs one request to a fixed URL on the thread that runs it, and hands the outcome to a
 * callback on the owner's executor. run opens the connection and reads the status, the headers and
 * the whole body. It then calls deliverResult with either the body or the failure, and passes the
 * request tag so the receiver can tell results apart.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public final class HttpRequestTask implements Runnable {

    /**
     * Context information for the current request execution
     */
    public final RequestOwner owner;

    /**
     * Tag that identifies the current request to a client
     */
    public final String requestTag;

    /**
     * URL resource of current request
     */
    public final URL url;

    /**
     * Callback for delivery of the result and any error data
     */
    public final ResultSink callback;

    /**
     * The tag must be non-empty and the URL and callback non-null, or Preconditions throws before
     * the task is built.
     */
    public HttpRequestTask(RequestOwner owner,
                    String tag,
                    URL url,
                    byte[] preamble,
                    Map postBody,
                    ResultSink callback,
                    byte[] payload) {
        this.owner = owner;
        Preconditions.checkNotEmpty(tag);
        this.url = Preconditions.checkNotNull(url);
        this.callback = Preconditions.checkNotNull(callback);
        this.requestTag = tag;
    }

    /**
     * Posts the callback to the owner's executor, so the result is handled on that executor's
     * thread, not on the one running the request.
     */
    public final void deliverResult(final int status,
                               final Exception error,
                               final byte[] resultBody,
                               final Map headers) {
        owner.delegate.executor().execute(new Runnable() {
            @Override
            public void run() {
                callback.target.onResult(
                        requestTag,
                        status,
                        error,
                        resultBody,
                        headers);
            }
        });
    }

    @Override
    public final void run() {
        owner.prepare();
        HttpURLConnection connection = null;
        int statusCode = 0;
        Map<String, List<String>> headers = null;
        try {
            URLConnection rawConnection = url.openConnection();
            if (!(rawConnection instanceof HttpURLConnection)) {
                throw new IOException("Failed to obtain HTTP connection");
            }
            connection = (HttpURLConnection) rawConnection;
            connection.setDefaultUseCaches(false);

            owner.delegate.getConfig();
            // 60 seconds
            connection.setConnectTimeout(60000);
            owner.delegate.getConfig();
            // The read timeout is one second longer than the 60-second connect timeout.
            connection.setReadTimeout(61000);
            // Redirects are not followed, so a 3xx status and its headers are delivered as the
            // result.
            connection.setInstanceFollowRedirects(false);
            connection.setDoInput(true);
            statusCode = connection.getResponseCode();
            headers = connection.getHeaderFields();

            InputStream in = null;
            byte[] resultBody;
            // For an error status such as 404, HttpURLConnection throws from getInputStream. The
            // status and headers already read then reach the IOException branch with a null body.
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in = connection.getInputStream();
                byte[] buffer = new byte[1024];
                int read;
                // read returns -1 at the end of the stream, which ends the loop; the body is
                // copied in chunks of at most 1024 bytes.
                while ((read = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, read);
                }
                resultBody = bytes.toByteArray();
            } finally {
                if (in != null) {
                    in.close();
                }
            }

            connection.disconnect();
            deliverResult(statusCode, null, resultBody, headers);
        } catch (IOException e) {
            if (connection != null) {
                connection.disconnect();
            }
            // If the connection failed before a status was read, the status is still 0 and the
            // headers are null.
            deliverResult(statusCode, e, null, headers);
        } catch (Throwable t) {
            if (connection != null) {
                connection.disconnect();
            }
            // Other throwables are reported with neither error nor body, then rethrown to the
            // thread running the task.
            deliverResult(statusCode, null, null, headers);
            throw t;
        }
    }
}
