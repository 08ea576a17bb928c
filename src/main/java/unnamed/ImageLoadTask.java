package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import germs.sifrnet.clinicmobileapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

/**
 * Downloads the image at a URL off the main thread and shows it in the view, or the broken-image
 * picture when it cannot be read. The view is held weakly so a slow download keeps no screen alive.
 */
public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    public WeakReference<ImageView> imageRef;

    public ImageLoadTask(ImageView imageView) {
        imageRef = new WeakReference<>(imageView);
    }

    @Override
    public Bitmap doInBackground(String... urls) {
        // Only the first URL is read. The stream is closed even when decoding fails.
        try (InputStream in = new URL(urls[0]).openStream()) {
            // decodeStream gives null for data that is not an image, which is then handled like a
            // read failure.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A read failure gives null, which onPostExecute shows as the broken-image picture.
            return null;
        }
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        ImageView imageView = imageRef.get();
        // The view was garbage-collected during the download, so there is nothing to show.
        if (imageView == null) {
            return;
        }
        if (bitmap == null) {
            imageView.setImageResource(R.drawable.imagebroken);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }
}
