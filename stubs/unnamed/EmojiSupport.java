package unnamed;

/**
 * Stand-in for androidx.emoji's availability check (emoji is not on the class path); only
 * isAvailable, which EmojiInputHelper calls; no emoji support is loaded here.
 */
public final class EmojiSupport {
    public static boolean isAvailable() {
        return false;
    }
}
