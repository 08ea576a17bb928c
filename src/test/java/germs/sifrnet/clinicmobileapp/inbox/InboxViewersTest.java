package germs.sifrnet.clinicmobileapp.inbox;

import static germs.sifrnet.clinicmobileapp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.PDFView;

import clinicserver.ClinicServer;
import germs.sifrnet.clinicmobileapp.AppTestSupport;
import germs.sifrnet.clinicmobileapp.R;
import germs.sifrnet.clinicmobileapp.StandInServer;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InboxViewersTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();
    @Rule
    public StandInServer standIn = new StandInServer();

    String fileUrl(String name) {
        return standIn.server.baseUrl().replace(ClinicServer.PATH, "/files/" + name);
    }

    byte[] served(String name) throws Exception {
        return ClinicServer.class.getResourceAsStream("files/" + name).readAllBytes();
    }

    /**
     * xy holds one x, y pair per finger, so n is half its length. For example, four floats give
     * two pointers with ids 0 and 1.
     */
    static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta state, button state, device, edge flags, source and flags are 0, and both
        // precisions are 1.
        return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void imageViewerShowsTheServedImageAndZoomsOnAPinch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InboxImageViewerActivity.class).putExtra("URL", fileUrl("xray.png"));
        InboxImageViewerActivity viewer = Robolectric.buildActivity(InboxImageViewerActivity.class, intent).setup().get();
        ImageView image = viewer.findViewById(R.id.imageView1);
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // A copy of the matrix is taken before the gesture, because the image view changes its own
        // matrix in place.
        Matrix expected = new Matrix(image.getImageMatrix());
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
        // Pointer index 1 is shifted into the action bits to say that the second finger went down.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 300, 200));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 200, 350, 200));

        // fingers from 200 to 300 pixels apart: 1.5 times around their midpoint
        expected.postScale(1.5f, 1.5f, 200, 200);
        // The 3x3 matrices are compared as arrays with a small tolerance for float rounding.
        float[] want = new float[9];
        float[] got = new float[9];
        expected.getValues(want);
        image.getImageMatrix().getValues(got);
        assertArrayEquals(want, got, 0.001f);
        assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
    }

    @Test
    public void pdfViewerLoadsTheDownloadFromAPlainHttpAddress() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InboxPDFViewerActivity.class).putExtra("URL", fileUrl("leaflet.pdf"));
        InboxPDFViewerActivity viewer = Robolectric.buildActivity(InboxPDFViewerActivity.class, intent).setup().get();
        PDFView pdfView = viewer.findViewById(R.id.idPDFView);
        // The viewer sets the stream once the plain http download finishes, and its bytes must
        // equal the bundled leaflet.pdf.
        waitUntil(() -> pdfView.stream != null);
        assertArrayEquals(served("leaflet.pdf"), pdfView.stream.readAllBytes());
    }
}
