package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Images held as base64 text: the profile photo and inline inbox images.
 */
public class Base64ImageDecoder {

    /** Throws IllegalArgumentException when the text is no image. */
    public static Bitmap decode(String base64) {
        // Base64.decode itself throws IllegalArgumentException for text that is not valid base64.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // decodeByteArray returns null for bytes it cannot read as an image.
        if (bitmap == null) {
            throw new IllegalArgumentException("Not an image");
        }
        return bitmap;
    }

    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Lossy JPEG at quality 90. NO_WRAP keeps the encoded text on a single line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}
