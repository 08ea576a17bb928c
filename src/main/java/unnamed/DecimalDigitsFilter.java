package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Refuses an edit that would leave more than digitsBefore digits before the decimal point or more
 * than digitsAfter after it; other characters (a currency sign, grouping) are not counted. A
 * refused edit keeps the text it would have replaced.
 */
public class DecimalDigitsFilter implements InputFilter {
    public Pattern pattern;

    public DecimalDigitsFilter(int digitsBefore, int digitsAfter) {
        // For example, (3, 2) accepts "123.45" and "12." but refuses "1234" and "1.234".
        pattern = Pattern.compile("\\d{0," + digitsBefore + "}(\\.\\d{0," + digitsAfter + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would read after the edit. For example, typing "5" at the end of "12.3"
        // gives "12.35".
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        if (pattern.matcher(result.replaceAll("[^0-9.]", "")).matches()) {
            return null;
        }
        // Returning the replaced part undoes the edit, while the null returned above accepts it as
        // typed.
        return dest.subSequence(dstart, dend);
    }
}
