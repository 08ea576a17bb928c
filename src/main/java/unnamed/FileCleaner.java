package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Removes files that the inbox keeps in the app's cache (see DateFormatter.getLocalFilePath).
 */
public class FileCleaner {
    public Context context;

    public FileCleaner(Context context) {
        this.context = context;
    }

    /** Deletes the file at that path in the cache; false when there was none. */
    public boolean deleteFile(String path) {
        // path is relative to the cache directory, as getLocalFilePath builds it. Only a file or
        // an empty directory can be deleted.
        return new File(context.getCacheDir(), path).delete();
    }
}
