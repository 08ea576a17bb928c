/*
 * Turns TextWatcher into a single callback. The before and during hooks do nothing, and
 * afterTextChanged passes the view given at construction and the finished text to onTextUpdated,
 * so a subclass knows which field changed.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Reports the watched field and its text to onTextUpdated after every edit.
 */
public abstract class EditTextWatcher implements TextWatcher {
    public TextView view;

    public EditTextWatcher(TextView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onTextUpdated(view, s.toString());
    }

    public abstract void onTextUpdated(TextView view, String text);
}
