/*
 * Extends the spinner so that selecting the already-selected position still notifies the listener,
 * which a plain Spinner skips. Both setSelection overloads check before the change and call
 * onItemSelected by hand when the position is unchanged.
 */
package germs.sifrnet.clinicmobileapp.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class NDSpinner extends AppCompatSpinner {

    public NDSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // Must be compared before super runs, since super moves the selection. Example: item 2
        // selected, setSelection(2) gives true, so the listener receives position 2.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected) {
            // Assumes an OnItemSelectedListener is set, since the result is used without a null
            // check.
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    @Override
    public void setSelection(int position) {
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
