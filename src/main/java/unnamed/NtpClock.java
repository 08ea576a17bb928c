package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.net.ntp.NTPUDPClient;

/**
 * Process-wide clock that shifts a synced wall-clock time by the monotonic time elapsed since the
 * sync.
 */
public class NtpClock {

    // volatile, as the sync thread writes them and other threads read them; syncTime is written last
    public volatile long syncElapsed;
    public volatile Date syncTime;
    public static final NtpClock instance = new NtpClock();

    public static NtpClock getInstance() {
        return instance;
    }

    public Date currentTime() {
        Date dateToReturn;

        // Until a sync has run, this is just the device clock.
        if (this.syncTime == null) {
            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            dateToReturn = calendar.getTime();

        } else {
            // synced time moved forward by the time elapsed since the sync
            dateToReturn = new Date(this.syncTime.getTime() + (SystemClock.elapsedRealtime() - this.syncElapsed));
        }

        return dateToReturn;
    }

    /**
     * Blocking network call; throws IOException when the host can't be resolved or the request
     * fails.
     */
    public Date fetchNistTime() throws IOException {
        NTPUDPClient timeClient = new NTPUDPClient();
        InetAddress inetAddress = InetAddress.getByName(System.getProperty("clinic.ntp.host", "time.nist.gov"));
        Date time = timeClient.getTime(inetAddress).getMessage().getTransmitTimeStamp().getDate();

        return time;
    }


    /**
     * Syncs on a new thread, so currentTime() keeps using the device clock until the thread sets
     * syncTime.
     */
    public void syncInBackground() {

        Thread.UncaughtExceptionHandler exceptionHandler = new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread th, Throwable ex) {
                System.out.println("Uncaught exception: " + ex);
            }
        };

        Thread syncThread = new Thread(new Runnable() {
            public void run() {
                try {
                    // The elapsed reading is taken when the answer is in, so time spent waiting on
                    // the network is not added to the result later.
                    Date time = fetchNistTime();
                    syncElapsed = SystemClock.elapsedRealtime();
                    syncTime = time;
                } catch (Exception e) {
                    // fall back to the device clock
                    try {
                        // On any failure the device clock becomes the sync point, so syncTime is
                        // non-null after the thread finishes.
                        syncElapsed = SystemClock.elapsedRealtime();
                        syncTime = new Date();
                    } catch (Exception ignored) {

                    }
                }
            }
        });

        syncThread.setUncaughtExceptionHandler(exceptionHandler);
        syncThread.start();
    }
}
