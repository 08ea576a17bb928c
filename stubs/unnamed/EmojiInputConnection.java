package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * Stand-in for androidx.emoji's input connection (emoji is not on the class path); only the
 * constructor EmojiEditTextHelper calls, wrapping the given connection.
 */
public class EmojiInputConnection extends InputConnectionWrapper {
    public EmojiInputConnection(EditText editText, InputConnection inputConnection, EditorInfo editorInfo) {
        super(inputConnection, false);
    }
}
