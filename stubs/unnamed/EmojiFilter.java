package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

/**
 * Stand-in for androidx.emoji's input filter (emoji is not on the class path); only the
 * constructor and the InputFilter type EmojiInputHelper uses.
 */
public class EmojiFilter implements InputFilter {
    public EmojiFilter(TextView textView) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
