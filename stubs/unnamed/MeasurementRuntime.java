package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the Play services measurement runtime (measurement is not on the class path), which
 * the measurement tasks reach through their owners; only the members those tasks call.
 */
public abstract class MeasurementRuntime {
    public abstract Preferences getPreferences();

    public abstract Settings getSettings();

    public abstract Logs getLogger();

    public abstract Identity getIdentity();

    public abstract Utils getUtils();

    public abstract AppCallbacks getAppCallbacks();

    public abstract Config getConfig();

    public abstract SessionParameter getSessionParameter();

    public abstract EventHandler getEventHandler();

    public abstract LoggerFactory getLoggerFactory();

    public abstract Executor executor();

    public abstract static class Preferences {
        public AtomicReference<String> appInstanceId;

        public abstract ConsentSettings getConsentSettings();
    }

    public static class Settings {
        public AtomicLong sessionTimeout;
    }

    public interface Logs {
        Log debug();

        Log error();

        Log getWarning();

        Log verbose();
    }

    public interface Log {
        void log(String message, Object... args);

        void logWithException(String message, Object first, Object second, Exception e);
    }

    public interface Identity {
        void setAppInstanceId(String appInstanceId);
    }

    public interface Utils {
        void deliverResult(InstanceIdCallback callback, String result);
    }

    public interface AppCallbacks {
        void dispatch(MeasurementResultReceiver callback, ArrayList result);
    }

    public interface Config {
        boolean isEnabled(String appId, Object flag);
    }

    public interface EventHandler {
        void handleCallback(MeasurementResultReceiver callback);

        void handleEventCallback(MeasurementResultReceiver callback, EventData data, String name);
    }

    public interface LoggerFactory {
        Logger getLogger();
    }
}
