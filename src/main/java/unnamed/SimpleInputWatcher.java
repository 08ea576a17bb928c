package unnamed;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;

import java.text.NumberFormat;

/**
 * Reformats the field as currency after every edit and reports the field's text to onValueChanged.
 */
public abstract class SimpleInputWatcher implements TextWatcher {

    public boolean formatting = false;
    public TextInputEditText editText = null;

    public InputFilter inputFilter = null;

    public SimpleInputWatcher(TextInputEditText editText) {
        this.editText = editText;
    }

    // Called to notify you that, within s, the count characters beginning at start are about to be replaced by new text with length after.
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Apply the digits filter while five or more characters are being replaced
        if (count >= 5) {

            applyFilter(editText);
        } else {
            removeFilter(editText);
        }
    }

    // This method is called to notify you that, somewhere within s, the count characters beginning at start have just replaced old text that had length before.
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    // This method is called to notify you that, somewhere within s, the text has been changed.
    @Override
    public synchronized void afterTextChanged(Editable s) {

        if (!formatting) {

            // s.replace below fires afterTextChanged again, and this flag makes that nested call
            // skip reformatting.
            formatting = true;

            String cleanStr = s.toString().replaceAll("\\D", ""); // Remove all non-digits

            NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
            currencyFormat.setMinimumFractionDigits(1); // Adds a decimal place. Also automatically adds zero after decimal place.

            try {
                // Digits are read as tenths: "1234" formats 123.4 in the default locale's
                // currency. No digits at all throws and clears the field.
                String formatted = currencyFormat.format((Double.parseDouble(cleanStr)) /10 );

                s.replace(0, s.length(), formatted);

            } catch (NumberFormatException e) {
                s.clear();
            }
            formatting = false;
        }

        // This reads the field itself, not s. It also runs in the nested call, so onValueChanged
        // can fire twice for one edit.
        String data = editText.getText().toString();

       onValueChanged(editText, data);

    }

/**
 * Replaces every filter on the view with a single DecimalDigitsFilter(4, 1).
 */
public final void applyFilter(EditText editText){

    this.inputFilter = new DecimalDigitsFilter(4, 1);
    if(editText != null)
            editText.setFilters(new InputFilter[] { this.inputFilter });
}
/**
 * Clears every filter on the view. With a null view the stored filter is kept.
 */
public final void removeFilter(EditText editText){
    if(editText != null){
        editText.setFilters(new InputFilter[0]);
        this.inputFilter = null;
    }
}

public abstract void onValueChanged(TextInputEditText maskedInput, String inputData);
}
