package unnamed;

import android.widget.TextView;

/**
 * Sets a text view's text only when it changes, so an unchanged text is not laid out again.
 */
public class TextViewHelper {

    public static void bindText(TextView view, CharSequence text) {
        // The comparison is on string content. A null text compares as the four letters "null".
        if (!String.valueOf(text).contentEquals(view.getText())) {
            view.setText(text);
        }
    }
}
