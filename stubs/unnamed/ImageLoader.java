package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Stand-in for the image picker library that the app calls as ImageLoader (not served by the
 * registry): opens the device's camera or gallery, whose picked image comes back to the activity's
 * onActivityResult. It does not crop or resize: the image comes back as picked.
 */
public class ImageLoader {
    public static final int REQUEST_CODE = 2404;

    public final Activity activity;
    public boolean fromCamera = false;

    public ImageLoader(Activity activity) {
        this.activity = activity;
    }

    public static ImageLoader with(Activity activity) {
        return new ImageLoader(activity);
    }

    public ImageLoader camera() {
        fromCamera = true;
        return this;
    }

    public ImageLoader gallery() {
        fromCamera = false;
        return this;
    }

    public ImageLoader crop() {
        return this;
    }

    public ImageLoader resize(int maxWidth, int maxHeight) {
        return this;
    }

    public void start() {
        Intent intent;
        if (fromCamera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
