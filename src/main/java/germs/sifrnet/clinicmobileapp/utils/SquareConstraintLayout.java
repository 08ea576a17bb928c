/*
 * A ConstraintLayout whose measured height is always set equal to its measured width.
 */
package germs.sifrnet.clinicmobileapp.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class SquareConstraintLayout extends ConstraintLayout {

    public SquareConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // Example: after normal measuring gives 300 by 120, the view reports 300 by 300.
        setMeasuredDimension(measuredWidth, measuredWidth);
    }
}
