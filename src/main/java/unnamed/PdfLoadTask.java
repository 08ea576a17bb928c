package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import germs.sifrnet.clinicmobileapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

/**
 * Downloads the PDF at a URL into the app's cache (at DateFormatter.getLocalFilePath(url)) and
 * shows its first page in the view: the PDF picture when the page cannot be drawn, the
 * broken-image picture when the file could not be downloaded.
 */
public class PdfLoadTask extends AsyncTask<String, Void, Bitmap> {
    public WeakReference<ImageView> imageRef;
    public File cacheDir;
    /** A file already in the cache is shown without downloading it again. */
    public boolean useCache;
    /** The first page is drawn; otherwise the PDF picture is shown. */
    public boolean drawFirstPage;
    public File file;

    public PdfLoadTask(Context context, ImageView imageView, boolean useCache, boolean drawFirstPage) {
        imageRef = new WeakReference<>(imageView);
        cacheDir = context.getCacheDir();
        this.useCache = useCache;
        this.drawFirstPage = drawFirstPage;
    }

    @Override
    public Bitmap doInBackground(String... urls) {
        // The cache name comes only from the URL, so the same URL always maps to the same file and
        // a later load with useCache can find it.
        file = new File(cacheDir, DateFormatter.getLocalFilePath(urls[0]));
        // A download happens when the cache is off or the file is missing. With the cache off, an
        // existing file is overwritten.
        if (!(useCache && file.exists())) {
            try (InputStream in = new URL(urls[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // The partial file is deleted, so it is neither reused as cached nor shown as the
                // PDF picture. onPostExecute then shows the broken image.
                file.delete();
                return null;
            }
        }
        if (!drawFirstPage) {
            // The file exists here, so onPostExecute shows the PDF picture.
            return null;
        }
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor);
             PdfRenderer.Page page = renderer.openPage(0)) {
            // The bitmap takes the page size in points. An A4 page of 595 by 842 points needs 595
            // × 842 × 4 = 2,003,960 bytes.
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            // Rendering only draws the page content, so the white fill keeps unpainted areas from
            // staying transparent.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } catch (Exception | LinkageError e) {
            // not a PDF the renderer can read, or no renderer in this runtime
            return null;
        }
    }

    @Override
    public void onPostExecute(Bitmap firstPage) {
        ImageView imageView = imageRef.get();
        if (imageView == null) {
            return;
        }
        if (firstPage != null) {
            imageView.setImageBitmap(firstPage);
        } else {
            // An existing file means the download worked but no page was drawn. A missing file
            // means the download failed.
            imageView.setImageResource(file.exists() ? R.drawable.pdfplaceholder : R.drawable.imagebroken);
        }
    }
}
