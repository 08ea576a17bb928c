/*
 * Handles OK in the date-of-birth dialog. It copies the picker's year, month and day into the
 * adapter's shared calendar, then has the adapter write the formatted date into the field and the
 * stored birth date.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerOkListener implements DialogInterface.OnClickListener {
    public final DatePickerDialog dialog;
    public final DatePickerClickListener clickListener;

    public DatePickerOkListener(DatePickerClickListener clickListener, DatePickerDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Any other button code is ignored.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            DatePicker datePicker = dialog.getDatePicker();
            clickListener.adapter.mCalendar.set(Calendar.YEAR, datePicker.getYear());
            // Both the picker and Calendar use zero-based months, so the value is copied as is;
            // December arrives as 11.
            clickListener.adapter.mCalendar.set(Calendar.MONTH, datePicker.getMonth());
            clickListener.adapter.mCalendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
            // Uses the date field kept by the click listener that opened this dialog.
            clickListener.adapter.setTodayDate(clickListener.dateText);
        }
    }
}
