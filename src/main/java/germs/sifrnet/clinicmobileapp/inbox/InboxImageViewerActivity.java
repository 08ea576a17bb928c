/*
 * Full-screen image viewer with drag and pinch zoom. onCreate loads the "URL" extra through
 * ImageLoadTask. When that extra is missing or empty, it decodes the static imageSource string
 * through Base64ImageDecoder instead. onTouch is a small state machine over touchMode: a first
 * finger starts a drag, and a second finger far enough from the first starts a zoom. Lifting any
 * finger ends both, and each move rebuilds currentMatrix from savedMatrix, captured when the
 * gesture began.
 */
package germs.sifrnet.clinicmobileapp.inbox;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import germs.sifrnet.clinicmobileapp.R;

import java.util.Objects;

import unnamed.Base64ImageDecoder;
import unnamed.BaseActivity;
import unnamed.ImageLoadTask;

public class InboxImageViewerActivity  extends BaseActivity implements View.OnTouchListener {
    /**
     * Static, so it must be set before the activity starts; it is read only when no usable "URL"
     * extra is given.
     */
    public static String imageSource = "";
    /**
     * Matrix applied to the image view at the end of every touch event.
     */
    public Matrix currentMatrix = new Matrix();

    // We can be in one of these 3 states
    static final int MODE_NOTHING = 0;
    static final int MODE_DRAG = 1;
    static final int MODE_ZOOM = 2;
    public int touchMode = MODE_NOTHING;

    // Remember some things for zooming
    public Matrix savedMatrix = new Matrix();
    public PointF startPoint = new PointF();
    public PointF midPoint = new PointF();

    /**
     * Finger spacing when the zoom began; it is the divisor for each later zoom scale.
     */
    public float oldDistance = 1f;

    @Override
    public boolean onSupportNavigateUp() {
        this.finish();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_image_viewer);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        toolbar.setTitle("");
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        ImageView iv = findViewById(R.id.imageView1);
        iv.setOnTouchListener(this);


        String url = getIntent().getStringExtra("URL");
        if (url==null || url.isEmpty()) {
            try {
                Bitmap bitmap = Base64ImageDecoder.decode(imageSource);
                iv.setImageBitmap(bitmap);
            } catch (Exception ex) {
                // Any exception from decoding shows the broken-image drawable instead.
                iv.setImageResource(R.drawable.imagebroken);
            }
        } else {
            ImageLoadTask task=new ImageLoadTask(iv);
            task.execute(url);
        }
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView iv = (ImageView) v;
        // MATRIX scale type is needed for setImageMatrix below to take effect; it is set again on
        // every event.
        iv.setScaleType(ImageView.ScaleType.MATRIX);

        logTouchEvent(event);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Starts from the matrix the view currently uses, so a new drag continues from the
                // image's present position and scale.
                currentMatrix.set(iv.getImageMatrix());
                savedMatrix.set(currentMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = MODE_DRAG;
                break;

            case MotionEvent.ACTION_UP:
                touchMode = MODE_NOTHING;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends the zoom and does not fall back to dragging;
                // panning resumes only with a new first touch.
                touchMode = MODE_NOTHING;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = calculateSpacing(event);
                // A spacing of 5 px or less is ignored, since a tiny starting distance would make
                // the later newDist / oldDistance ratio huge.
                if (oldDistance > 5f) {
                    savedMatrix.set(currentMatrix);
                    calculateMidPoint(midPoint, event);
                    touchMode = MODE_ZOOM;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_DRAG) {
                    currentMatrix.set(savedMatrix);
                    // The offset is measured from the first touch: start (100, 200) with the
                    // finger now at (130, 180) translates by (30, -20) from savedMatrix.
                    currentMatrix.postTranslate(event.getX() - startPoint.x, event.getY()
                            - startPoint.y);
                } else if (touchMode == MODE_ZOOM) {
                    float newDist = calculateSpacing(event);
                    if (newDist > 5f) {
                        currentMatrix.set(savedMatrix);
                        // Ratio of current to starting spacing: fingers 100 px apart that spread
                        // to 150 px scale by 1.5 about midPoint.
                        float scale = newDist / oldDistance;
                        currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }

        iv.setImageMatrix(currentMatrix);
        // Returning true consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }


    /**
     * Builds a text description of the touch event and its pointers; the text is not used.
     *
     * @param event MotionEvent to describe
     */
    public final void logTouchEvent(MotionEvent event) {
        String[] actionNames = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?",
                "8?", "9?"};

        StringBuilder sb = new StringBuilder();
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        // actionNames is indexed by the masked action code; for example, ACTION_MOVE (2) gives
        // "MOVE".
        sb.append("event ACTION_").append(actionNames[actionCode]);

        if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {
            // Shifting by ACTION_POINTER_ID_SHIFT extracts the pointer index packed into the
            // action value.
            sb.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
            sb.append(")");
        }

        sb.append("[");
        for (int i = 0; i < event.getPointerCount(); i++) {
            sb.append("#").append(i);
            sb.append("(pid ").append(event.getPointerId(i));
            sb.append(")=").append((int) event.getX(i));
            sb.append(",").append((int) event.getY(i));
            if (i + 1 < event.getPointerCount())
                sb.append(";");
        }
        sb.append("]");
    }

    /**
     * Determine the space between the first two fingers
     *
     * @param event MotionEvent to analyze
     * @return float value representing the space between the two first fingers
     */
    public final float calculateSpacing(MotionEvent event) {
        // Needs at least two pointers; fingers at (0, 0) and (3, 4) give 5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Calculate the mid point of the first two fingers
     *
     * @param point result to pass back a point representing this pinch
     * @param event MotionEvent to analyze
     */
    public final void calculateMidPoint(PointF point, MotionEvent event) {
        // Fingers at (100, 100) and (300, 200) give a midpoint of (200, 150).
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }
}
