/*
 * Static handlers for setup, start, resume, pause and stop events, each taking a sender and event
 * arguments; all bodies are empty.
 */
package unnamed;

public final class LifecycleCallbacks {

    public static void onStop(EventSource sender, EventArgs e) {
    }

    public static void onPause(EventSource sender, EventArgs e) {
    }

    public static void onResume(EventSource sender, EventArgs e) {
    }

    public static void onStart(EventSource sender, EventArgs e){
    }

    public static void onSetup(EventSource sender, EventArgs e){
    }
}
