package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Stand-in for androidx.emoji's text watcher (emoji is not on the class path); only the
 * constructor, the TextWatcher type and setEnabled, which EmojiEditTextHelper uses.
 */
public class EmojiTextWatcher implements TextWatcher {
    /**
     * Does nothing, unlike the library's watcher, which processes emoji.
     */
    public EmojiTextWatcher(EditText editText, boolean enabled) {
    }

    public void setEnabled(boolean enabled) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
