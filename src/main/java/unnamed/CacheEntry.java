/*
 * Immutable record of a cached key and value with a timestamp, an optional flag and extra time;
 * only handled can change after construction.
 */
package unnamed;

public final class CacheEntry {

    public final String key;

    public final String value;

    public final long time;

    public final long extraTime;

    public final boolean flag;

    public boolean handled;

    public CacheEntry(String key, String value, long time) {
        // The short form sets flag to false and extraTime to 0.
        this(key, value, time, false, 0L);
    }

    public CacheEntry(String key, String value, long time, boolean flag, long extraTime) {
        this.key = key;
        this.value = value;
        this.time = time;
        this.handled = false;
        this.flag = flag;
        this.extraTime = extraTime;
    }
}
