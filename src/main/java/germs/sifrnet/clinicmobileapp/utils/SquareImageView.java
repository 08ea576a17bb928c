/*
 * An image view whose measured height is always made equal to its measured width.
 */
package germs.sifrnet.clinicmobileapp.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // this forces the image to be a square
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // The normal measurement runs first and then its height is replaced. Example: width 200
        // gives 200 by 200, whatever the drawable's own ratio.
        setMeasuredDimension(measuredWidth, measuredWidth);
    }

}
