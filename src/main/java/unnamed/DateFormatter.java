package unnamed;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Reads the server's dates ("yyyy-MM-dd HH:mm:ss", or without seconds) and writes them for the
 * screens.
 */
public class DateFormatter {
    public static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN = "dd/MM/yyyy";

    /** The date, or null when the text is no server date. */
    public Date parse(String text) {
        // The pattern with seconds is tried first so the seconds are kept. The shorter pattern
        // would also accept the longer text and drop them.
        for (String pattern : new String[]{SERVER_PATTERN, "yyyy-MM-dd HH:mm"}) {
            try {
                // A new formatter is made each time because SimpleDateFormat is not thread-safe.
                // Null text throws NullPointerException, which is caught here, so null gives null.
                return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text);
            } catch (ParseException | NullPointerException e) {
                // try the next pattern
            }
        }
        return null;
    }

    public String formatDate(Date date) {
        // Null gives "". For example, 5 Jan 2024 gives "05/01/2024".
        return date == null ? "" : new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH).format(date);
    }

    public String formatTime(Date date) {
        // A 12-hour clock with AM/PM, for example "09:30 AM".
        return date == null ? "" : new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(date);
    }

    /** Date and time of a message, e.g. "05 Jan 2024, 09:30 AM". */
    public String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(date);
    }

    /** A date stored as formatDate wrote it, with its day, e.g. "Fri, 05 Jan 2024". */
    public String format(String date) {
        try {
            // Text that is not a dd/MM/yyyy date is returned unchanged, and null gives "". For
            // example, "05/01/2024" gives "Fri, 05 Jan 2024".
            return new SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH).format(new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date == null ? "" : date;
        }
    }

    /** Where the file downloaded from url is kept, relative to the app's cache: a name made from the whole url. */
    public static String getLocalFilePath(String url) {
        // The same url always gives the same name, a name-based UUID from its UTF-8 bytes, so each
        // url maps to one file. Every name ends in ".pdf" whatever the content is.
        return UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)) + ".pdf";
    }
}
