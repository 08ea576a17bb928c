/*
 * Opens a spinner-style date-of-birth picker when the date field is tapped. The picker starts at
 * the adapter's shared calendar and cannot go past yesterday. Its OK button is wired to
 * DatePickerOkListener, which writes the chosen date back through this object's adapter and field.
 * Once the dialog is showing, the adapter reorders the spinners to day, month, year.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import germs.sifrnet.clinicmobileapp.R;

import java.util.Calendar;
import java.util.Locale;

public class DatePickerClickListener implements View.OnClickListener {
    public final Context context;
    public final DatePickerDialog.OnDateSetListener listener;
    public final TextInputEditText dateText;
    public final ManageProfileAdapter adapter;

    public DatePickerClickListener(ManageProfileAdapter adapter, Context context, DatePickerDialog.OnDateSetListener listener,
                            TextInputEditText dateText) {
        this.adapter = adapter;
        this.context = context;
        this.listener = listener;
        this.dateText = dateText;
    }

    @Override
    public void onClick(View v) {
        // Resets the process-wide default locale on every tap, which affects all later
        // locale-dependent formatting in the app, not just this dialog. Chinese is the app's "cn"
        // or the "zh" that an earlier tap set.
        if ("cn".equals(Locale.getDefault().getLanguage()) || "zh".equals(Locale.getDefault().getLanguage())) {
            Locale.setDefault(Locale.CHINESE);
        } else {
            Locale.setDefault(Locale.ENGLISH);
        }
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog takes, so it is passed
        // unchanged. The calendar holds the stored birth date once the row was bound with a valid
        // one, and the current time otherwise.
        DatePickerDialog mDatePicker = new DatePickerDialog(context,R.style.MySpinnerDatePickerStyle2, listener,
                adapter.mCalendar.get(Calendar.YEAR),
                adapter.mCalendar.get(Calendar.MONTH),
                adapter.mCalendar.get(Calendar.DAY_OF_MONTH));
        mDatePicker.setTitle(R.string.DOB);
        mDatePicker.getDatePicker().setCalendarViewShown(false);
        mDatePicker.getDatePicker().setSpinnersShown(true);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1); // latest selectable date is yesterday
        mDatePicker.getDatePicker().setMaxDate(cal.getTimeInMillis());
        // Replaces the positive button's handler with DatePickerOkListener, which gets this object
        // so it can reach the adapter and the date field.
        mDatePicker.setButton(DialogInterface.BUTTON_POSITIVE,
                context.getResources().getString(R.string.OK),
                new DatePickerOkListener(this, mDatePicker));
        // With cancelling off and the negative button hidden below, OK is the only way to close
        // the dialog.
        mDatePicker.setCancelable(false);
        mDatePicker.setCanceledOnTouchOutside(false);
        mDatePicker.show();
        // Must come after show(), because the dialog's buttons are created only when it is shown
        // and getButton would return null before that.
        mDatePicker.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
        // Also needs the dialog showing, since arrangeDatePickerFields throws
        // IllegalStateException otherwise. The order {'d','m','y'} puts day first and year last.
        adapter.arrangeDatePickerFields(mDatePicker, new char[]{'d', 'm', 'y'});
    }
}
