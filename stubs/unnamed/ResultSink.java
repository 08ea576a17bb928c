package unnamed;

import java.util.Map;

/**
 * Stand-in for the Play services measurement network result callback (measurement is not on the
 * class path); only the target HttpRequestTask reports to.
 */
public class ResultSink {
    public Target target;

    public interface Target {
        void onResult(String tag, int status, Exception error, byte[] body, Map headers);
    }
}
