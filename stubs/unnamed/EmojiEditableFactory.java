package unnamed;

import android.text.Editable;

/**
 * Stand-in for androidx.emoji's editable factory (emoji is not on the class path); only
 * getInstance, which EmojiEditTextHelper calls; it hands out the platform's factory.
 */
public final class EmojiEditableFactory {
    public static Editable.Factory getInstance() {
        return Editable.Factory.getInstance();
    }
}
