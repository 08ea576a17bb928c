/*
 * Wraps the WindowId of a view so that two tokens compare equal and hash alike when their window
 * ids match.
 */
package unnamed;

import android.view.View;
import android.view.WindowId;

public class WindowIdToken implements WindowIdImpl {
    public final WindowId windowId;

    public WindowIdToken(View view) {
        this.windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object o) {
        // Returns false for anything that is not a WindowIdToken. For tokens, the comparison is
        // delegated to WindowId.equals.
        return o instanceof WindowIdToken && ((WindowIdToken) o).windowId.equals(this.windowId);
    }

    @Override
    public int hashCode() {
        return windowId.hashCode();
    }
}
